/*
 * Keeps the current application configuration name per thread, defaulting to CI.
 */
package com.ralnoro.ci.services.common.config;

public class AppConfigHolder {
    
    public static final ThreadLocal<String> appConfigThreadLocal = new ThreadLocal<String>();
    
    public static String getAppConfig() {
        // An unset value yields CI.
        return appConfigThreadLocal.get() != null ? appConfigThreadLocal.get() : AppConfigConst.CI;
    }
    
    public static void setAppConfig(final String appConfig) {
        appConfigThreadLocal.set(appConfig);
    }
    
    /**
     * Removing the value makes a reused thread fall back to CI.
     */
    public static void clear() {
        appConfigThreadLocal.remove();
    }
}
