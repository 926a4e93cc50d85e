/* Stand-in for the platform services layer. */
package com.ralnoro.services.util;

import com.ralnoro.services.ServiceException;
import java.io.IOException;
import java.rmi.RemoteException;

public class URIUtil {
    public static String addSegment(String v0, String v1) throws IOException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
