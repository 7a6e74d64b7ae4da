package com.ez.eclient.zkbridge;

/**
 * Provider of project connections; the bridge is given its class name.
 */
public class ProjectConnectionFactoryProvider
{
}
