/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public class DAVResource {
    public DAVResource() {
    }
    public DAVResource(String v0, String v1, String v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getURL() throws DAVException, RemoteException {
        return (Object) _values.get("URL");
    }
    public int getDepth() throws DAVException, RemoteException {
        Object v = _values.get("Depth"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public void setDepth(int v0) throws DAVException, RemoteException {
        _values.put("Depth", v0);
    }
    public Property[] getProperties() throws DAVException, RemoteException {
        return (Property[]) _values.get("Properties");
    }
    public Property[] getProperties(PropertyName[] v0) throws DAVException, RemoteException {
        return null; /* S1-TODO */
    }
    public Object setPath(String v0) throws DAVException {
        _values.put("Path", v0); return null;
    }
    public Property[] getProperty(String v0) throws DAVException, RemoteException {
        return null; /* S1-TODO */
    }
    public void getContents(File v0) throws DAVException, IOException {
         /* S1-TODO */
    }
    public InputStream getContentsInputStream() throws DAVException, IOException {
        return (InputStream) _values.get("ContentsInputStream");
    }
}
