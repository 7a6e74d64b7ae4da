package com.ez.eclient.zkbridge;

/**
 * Provider of project connections, named to the bridge.
 */
public class ProjectConnectionFactoryProvider
{
}
