/* Stand-in for the metadata server: the objects it holds live in this JVM's memory. */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.Root;

/**
 * The in-memory metadata server. Objects written back by an object store are kept here by id;
 * reads and searches see what was written. Repositories are objects of type RepositoryBase.
 * It starts with the content that {@link MdServerContent} reads (src/main/resources/metadata-content.xml).
 */
public final class MdServer {
    /** Id of the repository that holds the server's own objects. */
    public static final String FOUNDATION = "A0000001";
    private static final MdServer INSTANCE = new MdServer();

    static {
        MdServerContent.load(INSTANCE);
    }

    private final Map<String, MdObjectImpl> _objects = new LinkedHashMap<String, MdObjectImpl>();
    private final Map<String, MdObjectImpl> _repositories = new LinkedHashMap<String, MdObjectImpl>();
    private long _next = 1;
    private String _user = System.getProperty("user.name", "sasdemo");
    /** The connected user runs this server in its own JVM, so it is its administrator. */
    private String _userClass = "Unrestricted";

    private MdServer() {
        addRepository(FOUNDATION, "Foundation");
    }

    public static MdServer get() { return INSTANCE; }

    /** Adds a repository with the given short id (8 characters) and name, or returns the one there. */
    public synchronized MdObjectImpl addRepository(String shortId, String name) {
        MdObjectImpl repos = _repositories.get(shortId);
        if (repos == null) {
            repos = new MdObjectImpl("RepositoryBase");
            repos.assignId("A0000000." + shortId);
            repos.mdSetAttr("Name", name);
            _repositories.put(shortId, repos);
        }
        return repos;
    }

    public synchronized List<MdObjectImpl> getRepositories() {
        return new ArrayList<MdObjectImpl>(_repositories.values());
    }

    /** The 8 character id of a repository given as short id, FQID ("A0000000.xxxxxxxx") or object id. */
    public static String shortRepositoryId(String repositoryId) {
        if (repositoryId == null || repositoryId.length() == 0) return FOUNDATION;
        String id = repositoryId;
        int slash = id.lastIndexOf('/');
        if (slash >= 0) id = id.substring(slash + 1);
        if (id.startsWith("A0000000.")) return id.substring(9);
        int dot = id.indexOf('.');
        return dot > 0 ? id.substring(0, dot) : id;
    }

    public synchronized String newId(String repositoryId) {
        String repos = shortRepositoryId(repositoryId);
        if (!_repositories.containsKey(repos)) addRepository(repos, repos);
        String id;
        do {
            String n = Long.toString(_next++, 36).toUpperCase();
            id = repos + "." + "B0000000".substring(0, Math.max(1, 8 - n.length())) + n;
        } while (_objects.containsKey(id));
        return id;
    }

    public synchronized void write(MdObjectImpl object) {
        _objects.put(object.getId(), object);
    }

    public synchronized void delete(String id) {
        _objects.remove(stripFqid(id));
    }

    public synchronized MdObjectImpl read(String id) {
        if (id == null) return null;
        String key = stripFqid(id);
        MdObjectImpl o = _objects.get(key);
        if (o == null && key.startsWith("A0000000.")) o = _repositories.get(key.substring(9));
        return o;
    }

    public synchronized boolean contains(String id) {
        return id != null && _objects.containsKey(stripFqid(id));
    }

    /** Objects of the repository (null for all) whose type is the given one or one of its subtypes (null or "*" for all). */
    public synchronized List<MdObjectImpl> find(String repositoryId, String type, String xmlSelect) {
        List<MdObjectImpl> out = new ArrayList<MdObjectImpl>();
        String repos = repositoryId == null ? null : shortRepositoryId(repositoryId);
        XMLSelect select = XMLSelect.parse(xmlSelect);
        for (MdObjectImpl o : _objects.values()) {
            if (repos != null && !o.getId().startsWith(repos + ".")) continue;
            if (!isOfType(o, type)) continue;
            if (select != null && !select.matches(o)) continue;
            out.add(o);
        }
        return out;
    }

    /** True when the object is of the type or a subtype of it. */
    public static boolean isOfType(Object o, String type) {
        if (type == null || type.length() == 0 || "*".equals(type)) return true;
        if (!(o instanceof MdObjectImpl)) return false;
        MdObjectImpl md = (MdObjectImpl) o;
        if (type.equalsIgnoreCase(md.getCMetadataType())) return true;
        try {
            Class<?> c = Class.forName(Root.class.getPackage().getName() + "." + type);
            return c.isInstance(o);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public synchronized String getUser() { return _user; }

    public synchronized void setUser(String user) { if (user != null) _user = user; }

    public synchronized String getUserClass() { return _userClass; }

    public synchronized void setUserClass(String userClass) { if (userClass != null) _userClass = userClass; }

    /** The id in an FQID ("OMSOBJ:type/id") or in a key of the form "id/type" (ids hold a dot, types none). */
    static String stripFqid(String id) {
        int slash = id.lastIndexOf('/');
        if (slash < 0) return id;
        String last = id.substring(slash + 1);
        return last.indexOf('.') < 0 && id.substring(0, slash).indexOf('.') >= 0 ? stripFqid(id.substring(0, slash)) : last;
    }
}
