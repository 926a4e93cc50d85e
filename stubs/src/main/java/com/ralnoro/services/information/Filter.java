/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public class Filter implements FilterInterface {
    public Filter() {
    }
    public Filter(String v0, int v1, String v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setOMRRepository(String v0) throws RemoteException, ServiceException {
        _values.put("OMRRepository", v0);
    }
    public void setName(String v0) {
        _values.put("Name", v0);
    }
    public int getOMRFlags() {
        Object v = _values.get("OMRFlags"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public void setProtocols(List v0) throws RemoteException, ServiceException {
        _values.put("Protocols", v0);
    }
    public void addProtocol(String v0) throws RemoteException, ServiceException {
         /* S1-TODO */
    }
    public String getType() {
        return (String) _values.get("Type");
    }
    public FilterComponent getFilterComponent() {
        return (FilterComponent) _values.get("FilterComponent");
    }
    public String getXMLSelectString() {
        return (String) _values.get("XMLSelectString");
    }
    public Object setType(String v0) {
        _values.put("Type", v0); return null;
    }
    public Object setOMRTemplate(String v0) {
        _values.put("OMRTemplate", v0); return null;
    }
    public void setFilterComponent(FilterComponent v0) {
        _values.put("FilterComponent", v0);
    }
    public Object setOMRFlags(int v0) throws RemoteException, ServiceException {
        _values.put("OMRFlags", v0); return null;
    }
    public Object setExplicitSearchString(String v0, String v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
