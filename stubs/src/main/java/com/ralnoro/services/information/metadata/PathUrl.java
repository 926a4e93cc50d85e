/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;

/**
 * The address of a public object: {@code SBIP://<repository>/<folder path>/<name>(<type>)}.
 * The first folder of the path is the root tree; the path is the folders above the object.
 */
public class PathUrl {
    public static final String SCHEME = "SBIP://";

    private String _repository;
    private String _rootTree;
    private String _path;
    private String _name;
    private String _type;
    private boolean _writable = true;

    /** Parses an SBIP URL, or a bare absolute path. */
    public PathUrl(String url) {
        String s = url == null ? "" : url.trim();
        if (s.regionMatches(true, 0, SCHEME, 0, SCHEME.length())) {
            s = s.substring(SCHEME.length());
            int slash = s.indexOf('/');
            _repository = slash < 0 ? s : s.substring(0, slash);
            s = slash < 0 ? "" : s.substring(slash);
        }
        if (s.endsWith(")") && s.lastIndexOf('(') > s.lastIndexOf('/')) {
            _type = s.substring(s.lastIndexOf('(') + 1, s.length() - 1);
            s = s.substring(0, s.lastIndexOf('('));
        }
        setAbsolutePath(s);
    }

    /** A URL made of its parts; name null with path "/" is the user's own folder. */
    public PathUrl(String repository, String rootTree, String path, String name, String type) {
        _repository = repository;
        _type = type;
        if (path == null && rootTree == null) {
            setAbsolutePath(name == null ? "/" : name);
        } else {
            _rootTree = rootTree;
            _path = path;
            _name = name;
        }
    }

    /** The URL of an absolute path on the server's default repository. */
    public static PathUrl newPathUrlFromAbsolutePath(ServerInterface server, String absolutePath) throws RemoteException, ServiceException {
        PathUrl p = new PathUrl(absolutePath);
        if (p._repository == null) p._repository = server == null ? null : server.getName();
        return p;
    }

    private void setAbsolutePath(String abs) {
        String a = abs == null || abs.length() == 0 ? "/" : abs;
        while (a.length() > 1 && a.endsWith("/")) a = a.substring(0, a.length() - 1);
        if ("/".equals(a)) {
            _path = "/";
            _name = null;
            _rootTree = null;
            return;
        }
        int last = a.lastIndexOf('/');
        _name = a.substring(last + 1);
        _path = last <= 0 ? "/" : a.substring(0, last);
        String inner = a.startsWith("/") ? a.substring(1) : a;
        int first = inner.indexOf('/');
        _rootTree = first < 0 ? inner : inner.substring(0, first);
    }

    public String getRepository() { return _repository; }

    public String getRootTree() { return _rootTree; }

    /** The folders above the object. */
    public String getPath() { return _path; }

    public String getName() { return _name; }

    public String getType() { return _type; }

    public void setType(String type) { _type = type; }

    public String getFullTypeString() { return _type; }

    /** Folder path and name: /Shared Data/Reports/Sales. */
    public String getAbsolutePath() {
        if (_name == null) return _path == null ? "/" : _path;
        String p = _path == null || "/".equals(_path) ? "" : _path;
        if (p.length() > 0 && !p.startsWith("/")) p = "/" + p;
        return p + "/" + _name;
    }

    public String getDisplayPath() { return getAbsolutePath(); }

    public void setUnwritable() { _writable = false; }

    public boolean isWritable() { return _writable; }

    public String toString() {
        StringBuilder sb = new StringBuilder(SCHEME);
        if (_repository != null) sb.append(_repository);
        sb.append(getAbsolutePath());
        if (_type != null) sb.append('(').append(_type).append(')');
        return sb.toString();
    }

    public boolean equals(Object o) { return o instanceof PathUrl && o.toString().equals(toString()); }

    public int hashCode() { return toString().hashCode(); }
}
