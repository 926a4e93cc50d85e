/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;

public class PathUrl {
    public PathUrl() {
    }
    public PathUrl(String v0, Object v1, Object v2, Object v3, String v4) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); /* S1-TODO ctor */
    }
    public PathUrl(String v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getPath() {
        return (String) _values.get("Path");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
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
