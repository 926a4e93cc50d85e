/* Stand-in for the platform services layer. */
package com.ralnoro.services.discovery;

import java.util.Iterator;

public interface DiscoveryServiceInterface {
    Iterator<?> getLocalServices();
    Iterator<?> getRemoteServices();
}
