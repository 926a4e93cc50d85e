/* Stand-in for the platform services layer. */
package com.ralnoro.services.deployment;

import com.ralnoro.services.discovery.DiscoveryServiceInterface;

public class PlatformServices {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static void terminateServices() {
         /* S1-TODO */
    }
    public static DiscoveryServiceInterface getDiscoveryService() {
        return (DiscoveryServiceInterface) _statics.get("DiscoveryService");
    }
}
