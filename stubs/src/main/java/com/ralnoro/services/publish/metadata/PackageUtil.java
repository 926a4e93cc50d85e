/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish.metadata;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ContentDestination;

public final class PackageUtil {
    private PackageUtil() {}

    /** The http URL of the destination's path on its server. */
    public static URL getServerURL(ContentDestination destination) throws RemoteException, ServiceException {
        try {
            String path = destination.getPath() == null ? "/" : destination.getPath();
            return new URL("http", destination.getServer().getHost(), destination.getServer().getTcpPort(), path.startsWith("/") ? path : "/" + path);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }
}
