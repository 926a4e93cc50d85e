/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import java.rmi.RemoteException;

public class PersonFilter extends Filter {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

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
