/* Stand-in for the publishing service of the platform (in memory). */
package com.ralnoro.services.publish.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ContentDestination;
import java.net.URL;
import java.rmi.RemoteException;

public class PackageUtil {
    public static URL getServerURL(ContentDestination v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
