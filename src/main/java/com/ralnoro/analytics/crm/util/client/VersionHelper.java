package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.ci.services.common.util.JarUtil;

import java.io.IOException;

/**
 * Helper to get version
 */
public class VersionHelper {

    /**
     * Get the SAS implementation version for the passed in class.
     * 
     * @param c
     *            the class to get properties from
     * 
     * @return the version
     * 
     * @throws IOException
     *             if error getting the value
     */
    public static String getSASImplementationVersion(Class<?> c) throws IOException {
        // Any IOException from JarUtil is passed straight to the caller.
        return JarUtil.getSASImplementationVersion(c);
    }
}
