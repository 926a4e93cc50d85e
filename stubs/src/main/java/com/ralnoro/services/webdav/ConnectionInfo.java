/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

import com.ralnoro.services.ServiceException;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;

public class ConnectionInfo {
    public ConnectionInfo() {
    }
    public ConnectionInfo(String v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setProxyURL(URL v0) throws IOException, RemoteException, ServiceException {
        _values.put("ProxyURL", v0);
    }
    public void setUser(String v0) throws IOException, RemoteException, ServiceException {
        _values.put("User", v0);
    }
    public void setPW(String v0) throws IOException, RemoteException, ServiceException {
        _values.put("PW", v0);
    }
    public void setUrl(String v0) throws IOException, RemoteException, ServiceException {
        _values.put("Url", v0);
    }
}
