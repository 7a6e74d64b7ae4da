package com.ez.workspace.bridge;

import java.util.Properties;

/**
 * Gathers the properties that configure the bridge.
 */
public interface IBridgeConfigurator
{
    /**
     * Holds server, client, workspace, pool and database keys, as the test expects.
     */
    Properties getConnectionProperties();
}
