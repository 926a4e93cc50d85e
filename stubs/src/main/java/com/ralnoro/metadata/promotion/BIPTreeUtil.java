/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import java.rmi.RemoteException;
import java.util.Map;

public class BIPTreeUtil {
    public static Map searchForObject(MdFactory v0, String v1, String v2, String v3, boolean v4) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public static Map getMapOfRootFolders(MdFactory v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public static String buildXMLSelectForObject(String[] v0, String v1, String v2) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
