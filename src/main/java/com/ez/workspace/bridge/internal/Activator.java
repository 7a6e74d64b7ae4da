/*
 * Starts the bridge plug-in by keeping its instance in a static field and registering two OSGi
 * services: the properties loader, and a preferences reader backed by Eclipse's preferences
 * service. getDefault and getNtlmAuthPath read that field, so both need start to have run first.
 */
package com.ez.workspace.bridge.internal;

import com.ez.eclient.preferences.service.DynamicPreferencesService;
import com.ez.workspace.bridge.BridgeConfiguratorPropertiesLoader;
import com.ez.workspace.bridge.BridgeConfiguratorPropertiesService;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Starts the plug-in and registers its services.
 */
public class Activator extends Plugin
{
    private static Activator plugin;

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin = this;
        context.registerService(BridgeConfiguratorPropertiesService.class, new BridgeConfiguratorPropertiesLoader(), null);
        // The method reference looks up Platform.getPreferencesService() once, here, and every
        // getString call goes to that instance.
        context.registerService(DynamicPreferencesService.class, Platform.getPreferencesService()::getString, null);
    }

    public static Activator getDefault()
    {
        return plugin;
    }

    /** @return the plug-in's path on disk, where the bridge finds the NTLM library */
    public static String getNtlmAuthPath()
    {
        return FileLocator.getBundleFileLocation(plugin.getBundle()).get().getAbsolutePath();
    }
}
