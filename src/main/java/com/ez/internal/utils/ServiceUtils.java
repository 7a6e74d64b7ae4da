package com.ez.internal.utils;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Looks up OSGi services.
 */
public final class ServiceUtils
{
    /** @return the service registered under the type, or null */
    public static <T> T getService(Class<T> type)
    {
        // Needs a started bundle: outside OSGi or before start, the bundle or its context is null.
        BundleContext context = FrameworkUtil.getBundle(ServiceUtils.class).getBundleContext();
        ServiceReference<T> reference = context.getServiceReference(type);
        return (reference != null) ? context.getService(reference) : null;
    }
}
