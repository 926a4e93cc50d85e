/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class ResultDetails {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static class ResultLimit {
    }
    public void setDatesIncluded(boolean v0) throws RemoteException, ServiceException {
        _values.put("DatesIncluded", v0);
    }
    public void setDescriptionIncluded(boolean v0) throws RemoteException, ServiceException {
        _values.put("DescriptionIncluded", v0);
    }
}
