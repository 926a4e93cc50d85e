/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public final class XMLUtil {
    private XMLUtil() {}

    /** Escapes a value for an XMLSelect search or a template attribute. */
    public static String normalize(String text) throws RemoteException, MdException {
        return com.ralnoro.services.util.XMLUtil.normalize(text);
    }
}
