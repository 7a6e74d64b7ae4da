package com.ez.workspace.preferences;

import com.ez.workspace.bridge.internal.Activator;

import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Holds the preference store of the workspace.
 */
public final class WorkspacePrefUtils
{
    private static PreferenceStore store;

    /** @return the store in the plug-in's state location */
    public static synchronized IPreferenceStore getPreferenceStore()
    {
        // Created once under the lock; the plug-in must be started, or getDefault is null.
        if (store == null)
        {
            store = new PreferenceStore(Activator.getDefault().getStateLocation().append("workspace.prefs").toOSString());
            try
            {
                // Any IOException, not only a missing file, leaves the store empty.
                store.load();
            }
            catch (IOException e)
            {
                // no file yet: the store starts empty
            }
        }
        return store;
    }
}
