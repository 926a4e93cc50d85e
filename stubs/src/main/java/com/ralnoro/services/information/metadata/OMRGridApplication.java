/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class OMRGridApplication {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public IServer getName() throws MdException, RemoteException, ServiceException {
        return (IServer) _values.get("Name");
    }
}
