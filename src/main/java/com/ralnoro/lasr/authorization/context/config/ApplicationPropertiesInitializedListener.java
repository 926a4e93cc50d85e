/*
 * Callback notified once application properties have been loaded successfully.
 */
package com.ralnoro.lasr.authorization.context.config;

public interface ApplicationPropertiesInitializedListener {
    public void onAppPropertiesInitialized(ApplicationPropertiesInitializedEvent evt);
}
