/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish.metadata;

public interface PackageInterface {
    String getName();
    Object newServiceObject();
    String getEntityURL();
    void delete();
}
