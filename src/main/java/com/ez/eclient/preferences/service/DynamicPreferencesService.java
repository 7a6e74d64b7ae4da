package com.ez.eclient.preferences.service;

import org.eclipse.core.runtime.preferences.IScopeContext;

/**
 * Reads preferences, as Eclipse's preferences service does.
 */
public interface DynamicPreferencesService
{
    /**
     * Returns defaultValue when no searched scope holds the key.
     */
    String getString(String qualifier, String key, String defaultValue, IScopeContext[] contexts);
}
