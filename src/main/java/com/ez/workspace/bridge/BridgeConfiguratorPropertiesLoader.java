/*
 * Builds the connection settings for the bridge on demand: getConfigurator hands out one shared
 * configurator whose getConnectionProperties reads the bridge server host and port from the
 * dynamic preferences service, the client port from the workspace preference store, and
 * access-type and batch options from JVM system properties. Each call starts from empty
 * Properties, so later changes to preferences or system properties show up on the next call. Fixed
 * values such as the pool sizes, the "remote" bridge type and the application id are added
 * alongside the workspace path and the client session id.
 */
package com.ez.workspace.bridge;

import com.ez.eclient.preferences.service.DynamicPreferencesService;
import com.ez.eclient.zkbridge.ProjectConnectionFactoryProvider;
import com.ez.ezsource.connection.DatabaseAccessType;
import com.ez.internal.utils.PreferencesUtils;
import com.ez.internal.utils.ServiceUtils;
import com.ez.workspace.bridge.internal.Activator;
import com.ez.workspace.mu.client.ClientAdapter;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.util.Properties;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <p>
 * This class loads the properties that are used to configure the bridge.
 * They are read from the preferences and from system properties.
 * </p>
 * 
 */

public class BridgeConfiguratorPropertiesLoader implements BridgeConfiguratorPropertiesService
{
    /** Copyright */
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5737-B16\n\ufffd\ufffd Copyright Acme Vendor 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	/** Logger */
    private static final Logger L = LoggerFactory.getLogger(BridgeConfiguratorPropertiesLoader.class);
    
    /**
     * Sent to the bridge as the applicationId property, converted with toString.
     */
    public static final Integer CLIENT_APP_ID_FOR_LICENSE = 3;
    
    /**
     * Static and stateless, so every loader instance returns this same object, and all values are
     * gathered inside getConnectionProperties at call time.
     */
    static IBridgeConfigurator configurator = new IBridgeConfigurator()
    {
        @Override
        public Properties getConnectionProperties()
        {
            Properties connectionProperties = new Properties();
            
            L.trace("load bridge settings from preferences");
            //--- bridge properties - local items
            String serverHost = null;
            String serverPort = null;
            String clientPort = null;
            String corePoolSize = null;
            String maxPoolSize = null;
            String workspacePath = null;
            String clientSID = null;
            String value = null;
            //---------------------------------------------------------------------------------------------------
            DynamicPreferencesService srv = ServiceUtils.getService(DynamicPreferencesService.class);
            // Without the preferences service nothing is read, and the caller gets null instead of
            // a Properties object.
            if (srv == null)
            {
                L.trace("bridge cannot be configured!");
                return null;
            }
            
            
            //server host 
            value = srv.getString("general.networking.bridge",
                                      "bridgeService.serverHost", 
                                      null, 
                                      null);
            // A missing preference becomes an empty string because Properties rejects null values.
            // The empty value is still written to the result, and only a trace message flags it.
            serverHost = (value != null) ? value : "";
            if (serverHost.isEmpty())
                L.trace("unknown serverHost. go to preferences to set the bridge server host");
            //server port 
            value = srv.getString("general.networking.bridge",
                                      "bridgeService.serverPort", 
                                      null, 
                                      null);
            serverPort = (value != null) ? value : "";
            if (serverPort.isEmpty())
                L.trace("unknown serverPort. go to preferences to set the bridge server port");
            //client port
            PreferencesUtils.manageClientIP();
            final IPreferenceStore localStore = WorkspacePrefUtils.getPreferenceStore();
            value = localStore.getString("bridgeService.clientPort");
            // Uses the same null-to-empty rule as the server settings, and the value is logged
            // before the empty check.
            clientPort = (value != null) ? value : "";
            L.trace("clientPort used by bridge load from preferences: {}",clientPort);
            if (clientPort.isEmpty())
                L.trace("unknown clientPort. go to preferences to set the client port for bridge connection");
            
            // The pool sizes are fixed here rather than read from preferences, with core and
            // maximum both set to ten.
            corePoolSize = "10"; //$NON-NLS-1$
            maxPoolSize = "10"; //$NON-NLS-1$
            workspacePath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
            clientSID = ClientAdapter.getClient().getSID();
            
            // Both flags default to true when the system property is absent, and any value other
            // than "true" (ignoring case) counts as false.
            boolean useJDBC = Boolean.parseBoolean(System.getProperty("jdbc","true")); //$NON-NLS-1$ //$NON-NLS-2$
            boolean useDirectJDBC = Boolean.parseBoolean(System.getProperty("direct_jdbc","true")); //$NON-NLS-1$ //$NON-NLS-2$

            // The default path is direct JDBC, since direct_jdbc defaults to true. Only when it is
            // turned off is database.accessType set, to JDBC or, if jdbc is also off, to JNI. On
            // the direct path no access type is written.
            if (!useDirectJDBC){
                if (useJDBC)
                {
                    connectionProperties.setProperty("database.accessType", DatabaseAccessType.JDBC.name());
                    
                }
                else
                {
                    connectionProperties.setProperty("database.accessType", DatabaseAccessType.JNI.name());
                }
            }else{
                int jdbcBatchSize = 1000;
                try{
                    // An unset property hands Integer.parseInt a null, which throws, and the catch
                    // keeps the default of 1000. So an unset value or "abc" yields 1000, while
                    // "500" yields 500.
                    jdbcBatchSize = Integer.parseInt(System.getProperty("jdbc.batch_size")); //$NON-NLS-1$
                }catch(Exception ex){
                    L.trace("Can't get jdbc batch size.",ex); //$NON-NLS-1$
                }
                
                // The remote JDBC provider, together with jdbc.batch_size, is chosen only when
                // ENABLE_ZK_PROJECTS is set to something other than "true". When it is absent or
                // true, the project connection factory provider is used and the parsed batch size
                // is dropped.
                if (System.getProperty("ENABLE_ZK_PROJECTS") != null && !Boolean.parseBoolean(System.getProperty("ENABLE_ZK_PROJECTS"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    connectionProperties.setProperty("jdbc.batch_size", String.valueOf(jdbcBatchSize)); //$NON-NLS-1$
                    connectionProperties.setProperty("factoryProviderClass", "com.ez.ezsource.connection.remote.jdbc.EZSourceRemoteFactoryProvider");
                }else{
                    connectionProperties.setProperty("factoryProviderClass", ProjectConnectionFactoryProvider.class.getName());//$NON-NLS-1$
                }
            }
            // This is separate from jdbc.batch_size: it is copied through as text only when
            // present and non-empty, and it applies on every access path.
            String batchSize = System.getProperty("batchSize"); //$NON-NLS-1$
            if (batchSize!=null && !batchSize.isEmpty()){
                connectionProperties.setProperty("batchSize", batchSize); //$NON-NLS-1$
            }
            
            connectionProperties.setProperty("bridgeService.type", "remote");
            connectionProperties.setProperty("bridgeService.serverHost", serverHost);
            connectionProperties.setProperty("bridgeService.serverPort", serverPort);
            connectionProperties.setProperty("bridgeService.clientPort", clientPort);
            
            connectionProperties.setProperty("workspace", workspacePath);
            
            connectionProperties.setProperty("bridgeService.corePoolSize", corePoolSize);
            connectionProperties.setProperty("bridgeService.maxPoolSize", maxPoolSize);
            connectionProperties.setProperty("applicationId", CLIENT_APP_ID_FOR_LICENSE.toString());
            connectionProperties.setProperty("instanceSid", clientSID);
            connectionProperties.setProperty("dll.location", Activator.getNtlmAuthPath());
            return connectionProperties;
        }
    };
    
	/**	 * @see com.ez.workspace.bridge.BridgeConfiguratorPropertiesService#getConfigurator() */
	@Override
	public IBridgeConfigurator getConfigurator() 
	{	    
	    // Returns the shared static configurator, never a new one.
	    return configurator;
	}
}
