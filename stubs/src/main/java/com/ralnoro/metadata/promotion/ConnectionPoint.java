/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class ConnectionPoint {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getTargetID() throws MdException, RemoteException {
        return (String) _values.get("TargetID");
    }
    public IServer getName() throws MdException, RemoteException {
        return (IServer) _values.get("Name");
    }
    public void setTargetID(String v0) throws MdException, RemoteException {
        _values.put("TargetID", v0);
    }
}
