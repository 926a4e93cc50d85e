/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.webdav.lib.Property;

/** A client handle on a WebDAV resource: its path can be moved, its properties listed and its contents read. */
public class DAVResource {
    private final URL _base;
    private final String _user;
    private String _path;
    private int _depth;

    public DAVResource(String url, String user, String password) throws DAVException {
        try {
            _base = new URL(url);
        } catch (MalformedURLException e) {
            throw new DAVException("Bad WebDAV URL " + url, e);
        }
        _user = user;
        _path = DAVStore.norm(_base.getPath());
    }

    public URL getURL() throws DAVException {
        try {
            return new URL(_base.getProtocol(), _base.getHost(), _base.getPort(), _path);
        } catch (MalformedURLException e) {
            throw new DAVException("Bad WebDAV path " + _path, e);
        }
    }

    public String getUser() { return _user; }

    public int getDepth() { return _depth; }

    public void setDepth(int depth) { _depth = depth; }

    public void setPath(String path) { _path = DAVStore.norm(path); }

    /** All properties of the resource and, with depth 1, of its members. */
    public Property[] getProperties() throws DAVException, RemoteException {
        return properties(null);
    }

    /** The named properties of the resource and, with depth 1, of its members. */
    public Property[] getProperties(PropertyName[] names) throws DAVException, RemoteException {
        List<String> keys = new ArrayList<String>();
        for (PropertyName n : names) keys.add(n.toString());
        return properties(keys);
    }

    /** The properties named in a request fragment such as {@code <D:resourcetype/>}. */
    public Property[] getProperty(String request) throws DAVException, RemoteException {
        List<String> keys = new ArrayList<String>();
        for (String part : request.split("<")) {
            String t = part.replace("/>", "").replace(">", "").trim();
            if (t.length() == 0) continue;
            int colon = t.indexOf(':');
            keys.add("{DAV:}" + (colon >= 0 ? t.substring(colon + 1) : t));
        }
        return properties(keys);
    }

    private Property[] properties(List<String> keys) throws DAVException {
        List<Property> out = new ArrayList<Property>();
        if (DAVStore.get(_path) == null) throw new DAVException("No WebDAV resource " + _path);
        for (String p : DAVStore.list(_path, _depth)) {
            DAVStore.Node n = DAVStore.get(p);
            String owner = url(p);
            for (Map.Entry<String, String> e : n.props.entrySet()) {
                if (keys == null || keys.contains(e.getKey())) out.add(new DavProperty(e.getKey(), e.getValue(), owner));
            }
        }
        return out.toArray(new Property[out.size()]);
    }

    private String url(String path) throws DAVException {
        try {
            return new URL(_base.getProtocol(), _base.getHost(), _base.getPort(), path).toString();
        } catch (MalformedURLException e) {
            throw new DAVException("Bad WebDAV path " + path, e);
        }
    }

    public void getContents(File file) throws DAVException, IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content());
        } finally {
            out.close();
        }
    }

    public InputStream getContentsInputStream() throws DAVException, IOException {
        return new ByteArrayInputStream(content());
    }

    private byte[] content() throws DAVException {
        DAVStore.Node n = DAVStore.get(_path);
        if (n == null || n.content == null) throw new DAVException("No WebDAV document " + _path);
        return n.content;
    }
}
