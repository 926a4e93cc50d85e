/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class XMLUtil {
    public static String normalize(String v0) throws RemoteException, MdException {
        return null; /* S1-TODO */
    }
}
