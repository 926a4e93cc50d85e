/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;

public class OMRColumn implements ColumnInterface {
    public OMRColumn() {
    }
    public OMRColumn(RepositoryInterface v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getIdentifier() throws RemoteException, ServiceException {
        return (String) _values.get("Identifier");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public ColumnAttributes getColumnAttributes() {
        return (ColumnAttributes) _values.get("ColumnAttributes");
    }
    public DataTableInterface getTable() {
        return (DataTableInterface) _values.get("Table");
    }
    public String getDescription() {
        return (String) _values.get("Description");
    }
    public String getType() {
        return (String) _values.get("Type");
    }
    public String getReposId() throws MdException, RemoteException, ServiceException {
        return (String) _values.get("ReposId");
    }
    public void setColumnAttributes(ColumnAttributes v0) throws MdException, RemoteException, ServiceException {
        _values.put("ColumnAttributes", v0);
    }
    public void setName(String v0) throws MdException, RemoteException, ServiceException {
        _values.put("Name", v0);
    }
    public void setDescription(String v0) throws MdException, RemoteException, ServiceException {
        _values.put("Description", v0);
    }
}
