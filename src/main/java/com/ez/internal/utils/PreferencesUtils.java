package com.ez.internal.utils;

import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Preferences that the client sets itself.
 */
public final class PreferencesUtils
{
    /** Logger */
    private static final Logger L = LoggerFactory.getLogger(PreferencesUtils.class);

    /** Keeps bridgeService.clientIP in the workspace store at this machine's address. */
    public static void manageClientIP()
    {
        // Every call overwrites the stored value, so a changed address replaces the old one.
        try
        {
            WorkspacePrefUtils.getPreferenceStore().setValue("bridgeService.clientIP", InetAddress.getLocalHost().getHostAddress());
        }
        catch (UnknownHostException e)
        {
            // Whatever value was stored before is kept when the address cannot be resolved.
            L.warn("unknown address of this machine", e);
        }
    }
}
