/*
 * Reads the settings of one configuration component from a configuration service, defaulting to a
 * fixed component name. Once settings are found, five of the va.* properties are logged at info
 * level.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Utility for reading the va.lasr properties
 * @deprecated
 */
@Deprecated
public final class LasrPropertiesUtil {

    public static Properties getLasrSettings(ConfigurationServiceInterface configServiceInterface) {
        return getLasrSettings(configServiceInterface, LASR_SOFTWARE_COMPONENT);
    }
    
    public static Properties getLasrSettings(ConfigurationServiceInterface configServiceInterface, String compName) {
        Properties lasrSettings = null;
        // Null is returned when the service is null or has no settings for the component.
        // getSettings is called a second time to fetch the value that is returned.
        if (configServiceInterface != null && configServiceInterface.getSettings(compName) != null) {
            lasrSettings = configServiceInterface.getSettings(compName);
            Log log = new LogImpl("com.ralnoro.bidata.util.LasrPropertiesUtil");
            Logger _logger = log.getLogger();
            if (lasrSettings != null) {
                // getProperty returns null for an absent key, so a missing property is logged as
                // the text null rather than failing.
                _logger.info("LASR directory : " + lasrSettings.getProperty(LASR_DIRECTORY));
                _logger.info("LASR server path : " + lasrSettings.getProperty(LASR_SERVER_PATH));
                _logger.info("LASR key command : " + lasrSettings.getProperty(LASR_KEY_COMMAND));
                _logger.info("LASR verify user command : " + lasrSettings.getProperty(LASR_VERIFY_USER_COMMAND));
                _logger.info("LASR auth domain : " + lasrSettings.getProperty(LASR_AUTHDOMAIN));
            } else {
                _logger.error("Configuration settings to access data were not found.");
            }
        }
        return lasrSettings;
    }
    
    /**
     * Component name used by the single-argument overload.
     */
    private static final String LASR_SOFTWARE_COMPONENT = "Visual Analyt Hi-Perf Cfg 5.1";
    public static final String LASR_DIRECTORY = "va.LASRDirectory";
    public static final String LASR_SERVER_PATH = "va.LASRServerPath";
    public static final String LASR_KEY_COMMAND = "va.LASRKeyCommand";
    public static final String LASR_VERIFY_USER_COMMAND = "va.LASRVerifyUserCommand";
    public static final String LASR_AUTHDOMAIN = "va.authDomain";
}
