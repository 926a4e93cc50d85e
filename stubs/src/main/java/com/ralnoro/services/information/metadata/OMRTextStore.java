/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.io.IOException;
import java.rmi.RemoteException;

public class OMRTextStore {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public StringBuffer getText() throws IOException, RemoteException, ServiceException {
        return (StringBuffer) _values.get("Text");
    }
}
