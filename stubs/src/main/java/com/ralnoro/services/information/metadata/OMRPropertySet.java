/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.List;

public class OMRPropertySet implements PropertySetInterface {
    public OMRPropertySet() {
    }
    public OMRPropertySet(RepositoryInterface v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List getSetProperties() throws RemoteException, ServiceException {
        return (List) _values.get("SetProperties");
    }
    public String getSetRole() throws MdException, RemoteException, ServiceException {
        return (String) _values.get("SetRole");
    }
    public void setSetRole(String v0) throws MdException, RemoteException, ServiceException {
        _values.put("SetRole", v0);
    }
    public List getObjectProperties() throws MdException, RemoteException, ServiceException {
        return (List) _values.get("ObjectProperties");
    }
    public void addObjectProperty(PropertyInterface v0) throws MdException, RemoteException, ServiceException {
         /* S1-TODO */
    }
}
