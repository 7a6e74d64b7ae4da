/*
 * One shared client whose SID is a random UUID, made when the class loads and never changed.
 */
package com.ez.workspace.mu.client;

import java.util.UUID;

/**
 * The running client.
 */
public final class ClientAdapter
{
    private static final ClientAdapter CLIENT = new ClientAdapter();

    private final String sid = UUID.randomUUID().toString();

    public static ClientAdapter getClient()
    {
        return CLIENT;
    }

    public String getSID()
    {
        return sid;
    }
}
