/*
 * Loads the LASR authorization service's cache lifetimes, column-security flag, server timeout and
 * ping retry count from a configuration service, on a background thread started when the servlet
 * context is set. Every field starts at a built-in default, so a getter called before loading
 * finishes returns that default. The thread reads the settings stored under the servlet's
 * application-name init parameter and falls back to a fixed application name when that set is null
 * or empty. It then parses and bounds each value, logs the results, notifies the registered
 * listeners and finally sets the initialized flag.
 */
package com.ralnoro.lasr.authorization.context.config;

import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.ServletContextAware;

public class ApplicationProperties implements ServletContextAware {
    /**
     * Spring calls this after autowiring, so the configuration service is available. The
     * application name is read before start(), which makes it visible to the new thread. The
     * method returns at once and loading continues in the background.
     */
    public void setServletContext(ServletContext servletContext) {
        _appName = servletContext.getInitParameter("application-name");
        Thread initializer = new Initializer();
        initializer.start();
    }

    public int getKeyCacheLifetime() {
        return _keyLifetime;
    }

    public int getPermissionCacheLifetime() {
        return _permissionLifetime;
    }

    public int getUserCacheLifetime() {
        return _userLifetime;
    }

    public int getCacheCompactorInterval() {
        return _cacheCompactorInterval;
    }

    public boolean isColumnSecurityEnabled() {
        return _columnSecurityEnabled;
    }

    public int getServerTimeout() {
        return _serverTimeout;
    }

    public int getServerPingRetries() {
        return _serverPingRetries;
    }

    /**
     * Becomes true only after the listeners have been notified and no exception escaped the
     * loader. It stays false for good if loading fails, because nothing retries it.
     */
    public boolean isInitialized() {
        return _initialized;
    }

    /**
     * A listener added after the event has fired is never called, so a caller that registers late
     * should check isInitialized first.
     */
    public synchronized void addInitializedListener(ApplicationPropertiesInitializedListener l) {
        _listeners.add(l);
    }

    public synchronized void removeInitializedListener(ApplicationPropertiesInitializedListener l) {
        _listeners.remove(l);
    }

    /**
     * Runs on the loader thread while holding this object's lock, so listeners are called one at a
     * time in the order they were added. Each of them still sees isInitialized() return false.
     */
    private synchronized void _fireInitializedEvent() {
        ApplicationPropertiesInitializedEvent evt = new ApplicationPropertiesInitializedEvent(this);
        for(ApplicationPropertiesInitializedListener listener : _listeners) {
            listener.onAppPropertiesInitialized(evt);
        }
    }

    private static Logger _logger = Logger.getLogger(ApplicationProperties.class);
    /**
     * Property keys are looked up in the Properties returned by the configuration service.
     */
    private static final String CACHING_KEY_LIFETIME = "las.caching.key.lifetime";
    private static final String CACHING_PERMISSION_LIFETIME = "las.caching.permission.lifetime";
    private static final String CACHING_USER_LIFETIME = "las.caching.user.lifetime";
    private static final String CACHING_COMPACTOR_INTERVAL = "las.caching.compactor.interval";
    private static final String SECURITY_COLUMN_ENABLED = "las.security.column.enabled";
    private static final String SERVER_TIMEOUT = "las.server.timeout";
    private static final String SERVER_PING_RETRIES = "las.server.ping.retries";
    /**
     * The fallback settings name is formed from this version string when the class is compiled.
     */
    private static final String APPLICATION_VERSION="7.5";
    private static final String APPLICATION_NAME="Visual Analytics Services " + APPLICATION_VERSION;

    @Autowired private ConfigurationServiceInterface _configurationService;
    private String _appName = null;
    /**
     * Defaults stay in effect for any property that is missing, fails to parse, or when neither
     * settings set is found. Only upper bounds are checked, so zero or negative values are
     * accepted as given.
     */
    private int _keyLifetime = 180;
    private int _permissionLifetime = 900;
    private int _userLifetime = -1;
    private int _cacheCompactorInterval = 1200;
    private boolean _columnSecurityEnabled = false;
    private int _serverTimeout = 2000;
    private int _serverPingRetries = 2;
    private boolean _initialized = false;
    private List<ApplicationPropertiesInitializedListener> _listeners = new ArrayList<ApplicationPropertiesInitializedListener>();

    /**
     * An inner class, so it reads and writes the outer instance's fields directly.
     */
    class Initializer extends Thread {
        public void run() {
            // Stops a second run only after an earlier run has completed successfully.
            if(! ApplicationProperties.this._initialized) {
                try {
                    // If this call throws, control jumps to the outer catch: the fallback is not
                    // tried, no event fires and initialization stays incomplete.
                    Properties props = _configurationService.getSettings(_appName);
                    String temp = null;
                    if(props == null || props.isEmpty()) {
                        try {
                            _logger.info("Unable to find expected properties in application's property set.  Trying \"" + APPLICATION_NAME + "\"");
                            // The fallback settings are then read below in the same way as the
                            // application's own settings.
                            props = _configurationService.getSettings(APPLICATION_NAME);

                        } catch(Exception ex) {
                            // Props stays null or empty here, so every default is kept, but the
                            // values are still logged and listeners are still notified.
                            _logger.error("Unable to find \"" + APPLICATION_NAME + "\" application object in metadata.");
                        }
                    }
                    // Each property is parsed in its own try block, so one bad value leaves only
                    // that field at its previous value and the others still load.
                    if(props != null && ! props.isEmpty()) {
                        temp = props.getProperty(CACHING_KEY_LIFETIME);
                        try {
                            if(temp != null) {
                                _keyLifetime = Integer.parseInt(temp);
                                // An out-of-range value is reset to the default, not capped at the
                                // limit. For example, 5000 becomes 180, while 999 is kept.
                                if(_keyLifetime > 1000) {
                                    _keyLifetime = 180;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + CACHING_KEY_LIFETIME + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(CACHING_PERMISSION_LIFETIME);
                        try {
                            if(temp != null) {
                                _permissionLifetime = Integer.parseInt(temp);
                                // Values above 1800 fall back to 900, so 2000 becomes 900.
                                if(_permissionLifetime > 1800) {
                                    _permissionLifetime = 900;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + CACHING_PERMISSION_LIFETIME + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(CACHING_USER_LIFETIME);
                        try {
                            if(temp != null) {
                                _userLifetime = Integer.parseInt(temp);
                                // Values above 1800 become 900, not the -1 default, so 3600
                                // becomes 900.
                                if(_userLifetime > 1800) {
                                    _userLifetime = 900;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + CACHING_USER_LIFETIME + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(CACHING_COMPACTOR_INTERVAL);
                        try {
                            if(temp != null) {
                                _cacheCompactorInterval = Integer.parseInt(temp);
                                // Values above 2400 fall back to 1200.
                                if(_cacheCompactorInterval > 2400) {
                                    _cacheCompactorInterval = 1200;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + CACHING_COMPACTOR_INTERVAL + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(SECURITY_COLUMN_ENABLED);
                        try {
                            // Only "1" or "true" (in any case) turn the flag on. Any other text,
                            // or a missing key, sets it to false, for example "yes".
                            if(temp != null && (temp.equals("1") || temp.toLowerCase().equals("true"))) {
                                _columnSecurityEnabled = true;
                            } else {
                                _columnSecurityEnabled = false;
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + SECURITY_COLUMN_ENABLED + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(SERVER_TIMEOUT);
                        try {
                            if(temp != null) {
                                _serverTimeout = Integer.parseInt(temp);
                                // Unlike the cache lifetimes, this value is capped at the limit,
                                // so 30000 becomes 20000.
                                if(_serverTimeout > 20000) {
                                    _serverTimeout = 20000;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + SERVER_TIMEOUT + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }

                        temp = props.getProperty(SERVER_PING_RETRIES);
                        try {
                            if(temp != null) {
                                _serverPingRetries = Integer.parseInt(temp);
                                // Capped in the same way, so 9 retries become 5.
                                if(_serverPingRetries > 5) {
                                    _serverPingRetries = 5;
                                }
                            }
                        } catch(Exception ex) {
                            _logger.error("Invalid property value for " + SERVER_PING_RETRIES + " ('" + temp + "').");
                            _logger.error(ex.getMessage());
                        }
                    }

                    // Logs the values actually in effect, whether loaded or default. The
                    // column-security line appears only when the flag is on.
                    _logger.info("=== LASR Authorization Service cache lifetime properties (in seconds) ===");
                    _logger.info("   " + CACHING_KEY_LIFETIME + ": " + _keyLifetime);
                    _logger.info("   " + CACHING_PERMISSION_LIFETIME + ": " + _permissionLifetime);
                    _logger.info("   " + CACHING_USER_LIFETIME + ": " + _userLifetime);
                    _logger.info("   " + CACHING_COMPACTOR_INTERVAL + ": " + _cacheCompactorInterval);
                    if(_columnSecurityEnabled) {
                        _logger.info("   " + SECURITY_COLUMN_ENABLED + ": " + _columnSecurityEnabled);
                    }
                    _logger.info("   " + SERVER_TIMEOUT + ": " + _serverTimeout);
                    _logger.info("   " + SERVER_PING_RETRIES + ": " + _serverPingRetries);

                    // Listeners run before the flag is set. If a listener throws, the outer catch
                    // logs it and _initialized remains false.
                    _fireInitializedEvent();
                    _initialized = true;
                } catch(Exception e) {
                    // The thread ends here, and the fields keep whatever values had been assigned
                    // before the failure.
                    _logger.error("Error reading LASR Authorization Service properties", e);
                }
            }
        }
    }
}
