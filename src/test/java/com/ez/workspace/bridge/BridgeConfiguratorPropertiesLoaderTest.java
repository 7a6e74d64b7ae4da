/*
 * Starts Equinox once, on a temporary workspace holding two preference files, then checks the
 * properties that the registered configurator service returns. The first test checks values taken
 * from those files, from paths and from defaults. The second sets system properties around each
 * lookup through with, which removes them again afterwards.
 */
package com.ez.workspace.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

public class BridgeConfiguratorPropertiesLoaderTest
{
    private static Path workspace;
    private static Framework framework;

    @BeforeClass
    public static void startHost() throws Exception
    {
        workspace = Files.createTempDirectory("workspace");
        // Instance-scope preferences for the qualifier general.networking.bridge live at this path
        // under the workspace metadata.
        write(".metadata/.plugins/org.eclipse.core.runtime/.settings/general.networking.bridge.prefs",
            "bridgeService.serverHost=bridge.test\nbridgeService.serverPort=7001");
        // This is the plug-in's state location plus workspace.prefs, the file that
        // WorkspacePrefUtils loads.
        write(".metadata/.plugins/com.ez.workspace.bridge/workspace.prefs", "bridgeService.clientPort=7002");
        framework = BridgeExample.start(workspace.toFile());
    }

    private static void write(String file, String text) throws Exception
    {
        Files.createDirectories(workspace.resolve(file).getParent());
        Files.writeString(workspace.resolve(file), text);
    }

    @Test
    public void connectionPropertiesComeFromPreferencesAndWorkspace() throws Exception
    {
        Properties properties = BridgeExample.properties(framework);
        // dll.location is expected to be target/classes because the plug-in is installed by
        // reference from that directory, and getNtlmAuthPath returns the bundle's location on
        // disk.
        Map.of("bridgeService.serverHost", "bridge.test", "bridgeService.serverPort", "7001", "bridgeService.clientPort", "7002",
            "workspace", workspace.toString(), "applicationId", "3", "dll.location", new File("target/classes").getAbsolutePath(),
            "bridgeService.type", "remote", "bridgeService.corePoolSize", "10", "bridgeService.maxPoolSize", "10")
            .forEach((key, value) -> assertEquals(key, value, properties.getProperty(key)));
        // instanceSid is random on each run, so the test only checks that it is present.
        assertFalse(properties.getProperty("instanceSid").isEmpty());
    }

    @Test
    public void databaseAccessFollowsSystemProperties() throws Exception
    {
        // With no system properties set, the ZK provider class is expected.
        assertEquals("com.ez.eclient.zkbridge.ProjectConnectionFactoryProvider", with(Map.of()).getProperty("factoryProviderClass"));
        assertEquals("JDBC", with(Map.of("direct_jdbc", "false")).getProperty("database.accessType"));
        // Turning off both direct_jdbc and jdbc is expected to switch the access type from JDBC to
        // JNI.
        assertEquals("JNI", with(Map.of("direct_jdbc", "false", "jdbc", "false")).getProperty("database.accessType"));
        // With ZK projects off, the remote provider is expected, jdbc.batch_size is expected to
        // come out as 1000 despite the value many, and batchSize 50 is expected to pass through
        // unchanged.
        Properties remote = with(Map.of("ENABLE_ZK_PROJECTS", "false", "jdbc.batch_size", "many", "batchSize", "50"));
        assertEquals("com.ez.ezsource.connection.remote.jdbc.EZSourceRemoteFactoryProvider", remote.getProperty("factoryProviderClass"));
        assertEquals("1000", remote.getProperty("jdbc.batch_size"));
        assertEquals("50", remote.getProperty("batchSize"));
    }

    private static Properties with(Map<String, String> system) throws Exception
    {
        system.forEach(System::setProperty);
        try
        {
            return BridgeExample.properties(framework);
        }
        finally
        {
            // Clearing the properties in finally, even when the lookup fails, keeps one case's
            // settings from leaking into later lookups.
            system.keySet().forEach(System::clearProperty);
        }
    }
}
