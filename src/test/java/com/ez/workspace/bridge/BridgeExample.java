/*
 * Hosts the bridge plug-in in Equinox outside the IDE. start boots the framework with its instance
 * area set to the given workspace, installs every class-path entry as a bundle and starts the
 * bundles. properties then finds the configurator service and calls it by reflection. main chains
 * the two calls and prints the result sorted by key.
 */
package com.ez.workspace.bridge;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.TreeMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The host's part: starts Equinox on a workspace, then prints the bridge properties.
 */
public class BridgeExample
{
    public static void main(String[] args) throws Exception
    {
        Framework framework = start(new File(args[0]));
        new TreeMap<>(properties(framework)).forEach((key, value) -> System.out.println(key + "=" + value));
        framework.stop();
    }

    /** Starts Equinox and the class path's bundles. */
    static Framework start(File workspace) throws Exception
    {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
            "osgi.instance.area", workspace.toURI().toString(),
            Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            // The framework's own jar is skipped because it is already running as the system
            // bundle.
            if (!entry.contains("org.eclipse.osgi-"))
            {
                // A reference: URL makes the bundle use the entry where it lies on disk, such as
                // target/classes.
                context.installBundle("reference:" + new File(entry).toURI());
            }
        }
        for (Bundle bundle : context.getBundles())
        {
            // Fragments cannot be started, so only bundles without a Fragment-Host header are
            // started.
            if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
            {
                bundle.start(Bundle.START_ACTIVATION_POLICY);
            }
        }
        return framework;
    }

    /** @return the properties from the registered service */
    static Properties properties(Framework framework) throws Exception
    {
        String name = BridgeConfiguratorPropertiesService.class.getName();
        var reference = framework.getBundleContext().getAllServiceReferences(name, null)[0];
        Bundle plugin = reference.getBundle();
        // The service's types come from the plug-in bundle's class loader, not from this class
        // path, so a cast would fail. The methods are therefore looked up on classes loaded
        // through that bundle.
        Object configurator = plugin.loadClass(name).getMethod("getConfigurator").invoke(framework.getBundleContext().getService(reference));
        return (Properties) plugin.loadClass(IBridgeConfigurator.class.getName()).getMethod("getConnectionProperties").invoke(configurator);
    }
}
