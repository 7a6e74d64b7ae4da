package com.ez.workspace.preferences;

import com.ez.workspace.bridge.internal.Activator;

import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the preference store of the workspace.
 */
public final class WorkspacePrefUtils
{
    /** Logger */
    private static final Logger L = LoggerFactory.getLogger(WorkspacePrefUtils.class);

    private static PreferenceStore store;

    /** @return the store in workspace.prefs in the plug-in's state location */
    public static synchronized IPreferenceStore getPreferenceStore()
    {
        if (store == null)
        {
            store = new PreferenceStore(Activator.getDefault().getStateLocation().append("workspace.prefs").toOSString());
            try
            {
                store.load();
            }
            catch (IOException e)
            {
                L.trace("workspace preferences not loaded", e);
            }
        }
        return store;
    }
}
