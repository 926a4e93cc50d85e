/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class OMRProperty {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getName() throws MdException, RemoteException, ServiceException {
        return (String) _values.get("Name");
    }
    public String getValue() throws RemoteException, ServiceException {
        return (String) _values.get("Value");
    }
    public String getKey() throws RemoteException, ServiceException {
        return (String) _values.get("Key");
    }
    public String getReposKey() throws RemoteException, ServiceException {
        return (String) _values.get("ReposKey");
    }
}
