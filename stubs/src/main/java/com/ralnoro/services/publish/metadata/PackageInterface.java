/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish.metadata;

import com.ralnoro.meta.SASOMI.IServer;

public interface PackageInterface {
    IServer getName();
    Object newServiceObject();
    String getEntityURL();
    void delete();
}
