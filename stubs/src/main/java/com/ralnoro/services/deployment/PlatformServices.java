/* Stand-in for the platform's service deployment: the services run in this JVM. */
package com.ralnoro.services.deployment;

import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.LocalDiscoveryService;
import com.ralnoro.services.information.InformationService;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.user.UserService;

/** Starts the platform services on first use and lets them be found through discovery. */
public final class PlatformServices {
    private static LocalDiscoveryService _discovery;

    private PlatformServices() {}

    public static synchronized DiscoveryServiceInterface getDiscoveryService() {
        if (_discovery == null) {
            _discovery = new LocalDiscoveryService();
            _discovery.addService(new InformationService());
            _discovery.addService(new UserService());
            _discovery.addService(new SessionService());
        }
        return _discovery;
    }

    /** Stops the services; the next getDiscoveryService() starts them again. */
    public static synchronized void terminateServices() {
        _discovery = null;
    }
}
