/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class BrowseMetadata {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getISEntityKey() {
        return (String) _values.get("ISEntityKey");
    }
    public Object get(String v0) {
        return null; /* S1-TODO */
    }
    public String getReposId() {
        return (String) _values.get("ReposId");
    }
    public String getNativeType() throws RemoteException, ServiceException {
        return (String) _values.get("NativeType");
    }
    public Object getModifyDate() {
        return (Object) _values.get("ModifyDate");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public String getDescription() {
        return (String) _values.get("Description");
    }
}
