/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import java.rmi.RemoteException;

public class LASRUtilities {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public LASRUtilities() {
    }
    public LASRUtilities(Object v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    public static String getTableNameAndTag(PhysicalTableInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public LASRServerInterface getLibraryServer(SASLibraryInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static String getLibraryTag(SASLibraryInterface v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public LASRServerInterface getServerByAddress(String v0, int v1) {
        return null; /* S1-TODO */
    }
    public LASRServerInterface getServerByName(String v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
