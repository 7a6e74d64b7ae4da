package com.ez.workspace.bridge;

/**
 * Hands out the configurator of the bridge.
 */
public interface BridgeConfiguratorPropertiesService
{
    /**
     * Activator.start registers a BridgeConfiguratorPropertiesLoader under this interface.
     */
    IBridgeConfigurator getConfigurator();
}
