package com.ez.eclient.preferences.service;

import org.eclipse.core.runtime.preferences.IScopeContext;

/**
 * Reads preferences, as {@link org.eclipse.core.runtime.preferences.IPreferencesService} does.
 */
public interface DynamicPreferencesService
{
    String getString(String qualifier, String key, String defaultValue, IScopeContext[] contexts);
}
