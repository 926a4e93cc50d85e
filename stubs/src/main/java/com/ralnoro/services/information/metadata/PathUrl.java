/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;

public class PathUrl {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getPath() {
        return (String) _values.get("Path");
    }
    public String getName() {
        return (String) _values.get("Name");
    }
    public String getAbsolutePath() {
        return (String) _values.get("AbsolutePath");
    }
    public static PathUrl newPathUrlFromAbsolutePath(ServerInterface v0, String v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public String getDisplayPath() {
        return (String) _values.get("DisplayPath");
    }
    public String getType() {
        return (String) _values.get("Type");
    }
    public Object setType(String v0) throws RemoteException, ServiceException {
        _values.put("Type", v0); return null;
    }
    public Object setUnwritable() throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public String getRootTree() {
        return (String) _values.get("RootTree");
    }
    public String getFullTypeString() {
        return (String) _values.get("FullTypeString");
    }
    public String getRepository() {
        return (String) _values.get("Repository");
    }
}
