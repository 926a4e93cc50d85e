/* Stand-in for the platform services layer. */
package com.ralnoro.services.util;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import org.w3c.dom.Document;

public class XMLUtil {
    public static String normalize(String v0) {
        return null; /* S1-TODO */
    }
    public static Document convertStringToDocument(String v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
