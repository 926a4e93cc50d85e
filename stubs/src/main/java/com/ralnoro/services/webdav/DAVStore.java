/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The in-memory WebDAV repository: resources by path, each with its properties and, for documents, its bytes. */
final class DAVStore {
    static final String RESOURCETYPE = "{DAV:}resourcetype";
    static final String CONTENTTYPE = "{DAV:}getcontenttype";
    static final String LENGTH = "{DAV:}getcontentlength";

    static final class Node {
        byte[] content;
        final Map<String, String> props = new LinkedHashMap<String, String>();
    }

    private static final Map<String, Node> NODES = new LinkedHashMap<String, Node>();

    private DAVStore() {}

    static String norm(String path) {
        if (path == null || path.length() == 0) return "/";
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static synchronized Node get(String path) { return NODES.get(norm(path)); }

    /** Stores a document, creating the collections above it. */
    static synchronized void put(String path, byte[] content, String contentType) {
        String p = norm(path);
        mkcol(parent(p));
        Node n = NODES.get(p);
        if (n == null) { n = new Node(); NODES.put(p, n); }
        n.content = content;
        n.props.put(RESOURCETYPE, "");
        n.props.put(LENGTH, String.valueOf(content.length));
        if (contentType != null) n.props.put(CONTENTTYPE, contentType);
    }

    static synchronized void mkcol(String path) {
        String p = norm(path);
        if (NODES.containsKey(p)) return;
        if (!"/".equals(p)) mkcol(parent(p));
        Node n = new Node();
        n.props.put(RESOURCETYPE, "COLLECTION");
        NODES.put(p, n);
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    /** The resource and, with depth 1, its direct members. */
    static synchronized List<String> list(String path, int depth) {
        String p = norm(path);
        List<String> out = new ArrayList<String>();
        if (!NODES.containsKey(p)) return out;
        out.add(p);
        // Any depth above 0 lists only the direct members here, while a WebDAV server asked for
        // depth infinity lists every resource below the path.
        if (depth > 0) {
            for (String k : NODES.keySet()) {
                if (!k.equals(p) && parent(k).equals(p)) out.add(k);
            }
        }
        return out;
    }
}
