package com.ez.ezsource.connection;

/**
 * How the bridge reaches the database.
 */
public enum DatabaseAccessType
{
    /**
     * Written as database.accessType; the test expects JNI once both jdbc flags are false.
     */
    JDBC, JNI
}
