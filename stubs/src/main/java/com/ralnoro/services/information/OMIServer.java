/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.impl.MdOMIUtilImpl;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;
import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.ConnectionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRFolder;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

/**
 * The metadata server as the information service sees it: public objects fetched, searched and
 * created through an object store of the in-memory metadata client.
 */
public class OMIServer implements MetadataServerInterface {
    public static final String DEFAULT_NAME = "METASERVER";
    /** The authentication domain of the metadata server's users. */
    public static final String DEFAULT_DOMAIN = "DefaultAuth";
    /** Permissions set on objects, by object id. */
    private static final Map<String, List<Authorization>> ACLS = new LinkedHashMap<String, List<Authorization>>();

    /** The one-time passwords issued and not yet used, with the user each was issued to. */
    private static final Map<String, String> ONE_TIME_PASSWORDS = new LinkedHashMap<String, String>();

    private final String _name;
    private final MdFactory _factory;
    private MdObjectStore _store;
    private final UserContextInterface _user;

    public OMIServer(String name, UserContextInterface user) throws java.rmi.RemoteException {
        this(name, user, new MdFactoryImpl());
    }

    public OMIServer(String name, UserContextInterface user, MdFactory factory) throws java.rmi.RemoteException {
        _name = name == null ? DEFAULT_NAME : name;
        _user = user;
        _factory = factory;
        _store = factory.createObjectStore(null, "OMIServer " + _name);
    }

    public MdFactory getMdFactory() throws RemoteException, ServiceException { return _factory; }

    /** The factory, for servers made from this one. */
    MdFactory factory() { return _factory; }

    public MdObjectStore getObjectStore() throws RemoteException { return _store; }

    public String getName() { return _name; }

    public String getDomain() { return DEFAULT_DOMAIN; }

    public UserContextInterface getUserContext() { return _user; }

    /** Name of the user the server acts for. */
    public String getUserName() throws java.rmi.RemoteException { return _user != null ? _user.getName() : MdServer.get().getUser(); }

    public String getHost() throws ServiceException, RemoteException {
        try {
            return _factory.getConnection().getHost();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() throws RemoteException, ServiceException {
        try {
            return _factory.getConnection().getPort();
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    public int getTcpPort() {
        try {
            return getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public object for a metadata object: folders for trees, a search folder for a saved search, OMR<type> where there is one, else plain Metadata. */
    public MetadataInterface wrap(Root entity) {
        if (entity == null) return null;
        String type;
        try {
            type = entity.getCMetadataType();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        if (entity instanceof Tree) return new OMRFolder(this, entity);
        if ("Search".equals(type)) return new com.ralnoro.services.information.search.SearchFolder(this, entity);
        if ("FavoritesContainer".equals(type)) return new com.ralnoro.services.information.metadata.favorites.OMRFavoritesContainer(this, entity);
        if (com.ralnoro.services.information.metadata.businessruleflow.OMRBusinessRuleFlow.PUBLIC_TYPE.equals(entity.mdAttr("PublicType"))) {
            return new com.ralnoro.services.information.metadata.businessruleflow.OMRBusinessRuleFlow(this, entity);
        }
        if ("StoredProcess".equals(entity.mdAttr("PublicType"))) return new com.ralnoro.services.storedprocess.metadata.OMRStoredProcess(this, entity);
        if ("LASR".equals(entity.mdAttr("ClassIdentifier")) || "Server.LASR".equals(entity.mdAttr("PublicType"))) {
            return new com.ralnoro.services.information.metadata.servers.OMRLASRServer(this, entity);
        }
        try {
            Class<?> c = Class.forName(Metadata.class.getPackage().getName() + ".OMR" + type);
            return (MetadataInterface) c.getConstructor(OMIServer.class, Root.class).newInstance(this, entity);
        } catch (ClassNotFoundException e) {
            return new Metadata(this, entity);
        } catch (NoSuchMethodException e) {
            return new Metadata(this, entity);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public MetadataInterface fetch(String id) throws RemoteException, ServiceException {
        return fetch(id, true);
    }

    /**
     * The object of the id (or key): callers pass either flag on a new child server, whose store
     * starts empty, and expect the object the server holds, so it is read from there when the
     * store does not hold it yet.
     */
    public MetadataInterface fetch(String id, boolean fromServer) throws RemoteException, ServiceException {
        try {
            CMetadata o = _store.getObject(id, true);
            return o instanceof Root ? wrap((Root) o) : null;
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    public BrowseMetadataInterface browseFetch(String id, Object options) {
        try {
            MetadataInterface m = fetch(id, true);
            return m == null ? null : new BrowseMetadata(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Objects the filter chooses, as public objects. */
    public List search(Object filter) throws ServiceException, RemoteException {
        List out = new ArrayList();
        for (Root r : find(filter)) out.add(wrap(r));
        return out;
    }

    public List browseSearch(Object filter) throws RemoteException, ServiceException {
        List out = new ArrayList();
        for (Root r : find(filter)) out.add(new BrowseMetadata(wrap(r)));
        return out;
    }

    List<Root> find(Object filter) {
        String type = "*";
        String select = null;
        String repos = null;
        if (filter instanceof Filter) {
            Filter f = (Filter) filter;
            type = f.getSearchType();
            select = f.getXMLSelectString();
            repos = f.getOMRRepository();
        } else if (filter instanceof String) {
            select = (String) filter;
        }
        try {
            List found = _factory.getOMIUtil().getMetadataObjectsSubset(_store, repos, type, 0, select);
            List<Root> out = new ArrayList<Root>();
            for (Object o : found) out.add((Root) o);
            // A saved search (Search) selects among all the objects: its folder scope, filters, order and limit.
            if (filter instanceof com.ralnoro.services.information.search.Search) {
                List<Root> publicObjects = new ArrayList<Root>();
                for (Root r : out) if (r.mdAttr("PublicType") != null) publicObjects.add(r);
                return ((com.ralnoro.services.information.search.Search) filter).select(publicObjects);
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public MetadataInterface getObjectByPath(PathUrl url) throws RemoteException, ServiceException {
        String abs = url.getAbsolutePath();
        if ("/".equals(abs)) return getRootFolder();
        FolderInterface folder = getRootFolder();
        String[] parts = abs.substring(1).split("/");
        for (int i = 0; i < parts.length - 1 && folder != null; i++) folder = folder.getSubfolder(parts[i]);
        if (folder == null) return null;
        String last = parts[parts.length - 1];
        if (url.getType() == null || "Folder".equalsIgnoreCase(url.getType())) {
            FolderInterface sub = folder.getSubfolder(last);
            if (sub != null || "Folder".equalsIgnoreCase(url.getType())) return sub;
        }
        return url.getType() == null ? folder.getItem(last) : folder.getPublicTypeItem(last, url.getType());
    }

    public Object getObjectByPathFilter(PathUrl url) throws RemoteException, ServiceException {
        return getObjectByPath(url);
    }

    /** The folder above all top folders. */
    public RootFolderInterface getRootFolder() throws RemoteException, ServiceException {
        try {
            List found = _factory.getOMIUtil().getMetadataObjectsSubset(_store, null, "Tree", 0, "Tree[@TreeType='" + OMRFolder.ROOT_TREE_TYPE + "']");
            Root root;
            if (found.isEmpty()) {
                root = _factory.createComplexMetadataObject(_store, "", "Tree", _factory.getOMIUtil().getFoundationReposID());
                root.mdSetAttr("TreeType", OMRFolder.ROOT_TREE_TYPE);
                root.updateMetadataAll();
            } else {
                root = (Root) found.get(0);
            }
            return (RootFolderInterface) wrap(root);
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    public FolderInterface getHomeFolder(String user, UserFolderType type, Filter filter) throws RemoteException, ServiceException {
        return getHomeFolder(user, type, (Object) filter, true);
    }

    /** The user's own folder ("My Folder"), or for APPFOLDER the user's home folder; created when asked and missing. */
    public FolderInterface getHomeFolder(String user, UserFolderType type, Object filter, boolean create) throws RemoteException, ServiceException {
        String u = user != null ? user : getUserName();
        try {
            String folder = type == UserFolderType.APPFOLDER ? "" : "My Folder";
            Tree t = _factory.getOMIUtil().getUserHomeFolder(_store, u, folder, "", 0);
            if (t == null && create && _factory.getOMIUtil() instanceof MdOMIUtilImpl) t = ((MdOMIUtilImpl) _factory.getOMIUtil()).createUserHomeFolder(_store, u, folder);
            return (FolderInterface) wrap(t);
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    public List<RepositoryInterface> getRepositories(boolean refresh) {
        List<RepositoryInterface> out = new ArrayList<RepositoryInterface>();
        try {
            for (CMetadata r : _factory.getOMIUtil().getRepositories()) out.add(new OMIServerRepository(this, r.getId(), r.getName()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public RepositoryInterface getRepository(String nameOrId) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (RepositoryInterface r : getRepositories(false)) {
            OMIServerRepository o = (OMIServerRepository) r;
            if (o.getISName().equals(nameOrId) || o.getDefaultRepositoryId().equals(nameOrId)
                    || MdServer.shortRepositoryId(o.getDefaultRepositoryId()).equals(nameOrId)) return r;
        }
        return null;
    }

    public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
        try {
            String id = _factory.getOMIUtil().getFoundationReposID();
            for (RepositoryInterface r : getRepositories(false)) {
                if (((OMIServerRepository) r).getDefaultRepositoryId().equals(id)) return r;
            }
            return new OMIServerRepository(this, id, "Foundation");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getRepositoryName(String id) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        RepositoryInterface r = getRepository(id);
        return r == null ? null : ((OMIServerRepository) r).getISName();
    }

    public ChildServerInterface newChild(boolean shareStore) throws java.rmi.RemoteException {
        return new OMIChildServer(this);
    }

    /** Drops what the server's object store holds, so later reads go to the server again. */
    public void refreshAllData() throws java.rmi.RemoteException {
        _store.dispose();
        _store = _factory.createObjectStore(null, "OMIServer " + _name);
    }

    public void refreshEntity(MetadataInterface object) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        object.refresh();
    }

    public List<ConnectionInterface> getSourceConnections() {
        List<ConnectionInterface> out = new ArrayList<ConnectionInterface>();
        for (Root r : find("TCPIPConnection[@Port='" + getTcpPort() + "']")) {
            MetadataInterface m = wrap(r);
            if (m instanceof ConnectionInterface) out.add((ConnectionInterface) m);
        }
        return out;
    }

    public void destroy() throws java.rmi.RemoteException {
        _store.dispose();
    }

    public TypeDescriptorInterface getTypeDescriptor(Object type) {
        return new TypeDescriptor(String.valueOf(type), String.valueOf(type));
    }

    /** A one-time credential for the user, good for this server: its sign-in takes it once (consumePassword). */
    public UserIdentityInterface generatePassword(String domain) throws java.rmi.RemoteException {
        final String user = getUserName();
        final String d = domain;
        final String password = "{otp}" + UUID.randomUUID();
        synchronized (ONE_TIME_PASSWORDS) {
            ONE_TIME_PASSWORDS.put(password, user);
        }
        return new UserIdentityInterface() {
            public Object getPrincipal() { return user; }
            public Object getCredential() { return password; }
            public String getDomain() { return d; }
            public boolean isPrimary() { return false; }
        };
    }

    /** True where the password is a one-time password that this server issued to the user; it is then used up. */
    public static boolean consumePassword(String user, String password) {
        synchronized (ONE_TIME_PASSWORDS) {
            if (password == null || user == null || !user.equals(ONE_TIME_PASSWORDS.get(password))) return false;
            ONE_TIME_PASSWORDS.remove(password);
            return true;
        }
    }

    public IdentityInfo getIdentityInfo() throws java.rmi.RemoteException {
        List<String> classes = new ArrayList<String>();
        classes.add(MdServer.get().getUserClass());
        List found = find("Person[@Name='" + getUserName().replace("'", "") + "']");
        return new IdentityInfo(found.isEmpty() ? null : (com.ralnoro.services.information.metadata.IdentityInterface) wrap((Root) found.get(0)), classes);
    }

    /** The application actions of a software component; with no access controls kept, all are granted. */
    public List getApplicationActionsAuthorizations(SoftwareComponentInterface component) {
        List<ApplicationAuthorization> out = new ArrayList<ApplicationAuthorization>();
        try {
            Root c = component.getRepositoryEntity();
            for (String assoc : new String[] {"Trees", "ApplicationActions"}) {
                for (Object o : c.mdList(assoc)) {
                    if (o instanceof Root && MdServer.isOfType(o, "ApplicationAction")) {
                        Root a = (Root) o;
                        out.add(new ApplicationAuthorization(a.mdAttr("ActionIdentifier"), a.getName(), isAuthorized(_user, a.getId(), "Execute")));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public Root createMetadata(String type, String name, String repositoryId) {
        try {
            return _factory.createComplexMetadataObject(_store, name, type, repositoryId != null ? repositoryId : _factory.getOMIUtil().getFoundationReposID());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteEntity(MetadataInterface object) throws com.ralnoro.services.ServiceException {
        try {
            object.delete();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAuthorizationsOnObj(String id, List authorizations, int flags) {
        synchronized (ACLS) {
            List<Authorization> l = new ArrayList<Authorization>();
            for (Object o : authorizations) l.add((Authorization) o);
            ACLS.put(id, l);
        }
    }

    /** The permissions set on the object; none set yet, those of its access control entries (AccessControls). */
    public List<Authorization> getAuthorizationsOnObj(String id, Object identityTypes, Object permissions, int flags) {
        synchronized (ACLS) {
            List<Authorization> l = ACLS.get(id);
            if (l != null) return new ArrayList<Authorization>(l);
        }
        List<Authorization> l = new ArrayList<Authorization>();
        MdObjectImpl o = MdServer.get().read(id);
        try {
            for (Object ace : o == null ? new ArrayList<Object>() : o.mdList("AccessControls")) {
                if (!"AccessControlEntry".equals(((MdObjectImpl) ace).getCMetadataType())) continue;
                for (Object who : ((MdObjectImpl) ace).mdList("Identities")) {
                    for (Object p : ((MdObjectImpl) ace).mdList("Permissions")) {
                        l.add(new Authorization(((MdObjectImpl) who).getCMetadataType(), ((MdObjectImpl) who).getName(), ((MdObjectImpl) p).getName(),
                                Authorization.SOURCE_EXPLICIT, null, "Deny".equalsIgnoreCase(((MdObjectImpl) p).mdAttr("Type")) ? "D" : "G"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    public void applyACTToObj(String objectId, String actId) throws RemoteException, ServiceException {
        try {
            Root o = _store.getObject(objectId);
            Root act = _store.getObject(actId);
            if (o == null || act == null) throw new ServiceException("No object " + (o == null ? objectId : actId));
            if (!o.mdList("AccessControls").contains(act)) o.mdList("AccessControls").add(act);
            o.updateMetadataAll();
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    public List<ACTEntry> getACTsOnObj(String objectId) throws RemoteException, ServiceException {
        List<ACTEntry> out = new ArrayList<ACTEntry>();
        Root o = _store.getObject(objectId);
        if (o == null) return out;
        for (Object a : o.mdList("AccessControls")) {
            if (a instanceof Root && MdServer.isOfType(a, "AccessControlTemplate")) out.add(new ACTEntry(((Root) a).getId(), ((Root) a).getName()));
        }
        return out;
    }

    public void removeACTFromObj(String objectId, String actId) throws RemoteException, ServiceException {
        try {
            Root o = _store.getObject(objectId);
            Root act = _store.getObject(actId);
            if (o != null && act != null) {
                o.mdList("AccessControls").remove(act);
                o.updateMetadataAll();
            }
        } catch (MdException e) {
            throw new ServiceException(e);
        }
    }

    /** True unless a permission set on the object denies it to the user; the object must exist. */
    public boolean isAuthorized(UserContextInterface user, String id, String permission) throws java.rmi.RemoteException {
        if (!MdServer.get().contains(id)) return false;
        String name = user != null ? user.getName() : getUserName();
        for (Authorization a : getAuthorizationsOnObj(id, null, null, 0)) {
            if (permission.equalsIgnoreCase(a.getAuthAction()) && name.equals(a.getIdentName())) return !"D".equalsIgnoreCase(a.getAuthType());
        }
        return true;
    }

    public AuthResult isAuthorizedWithConditions(Object user, String id, String permission) throws java.rmi.RemoteException {
        // no row-level conditions are kept: an authorized user reads every row
        return new AuthResult(isAuthorized(user instanceof UserContextInterface ? (UserContextInterface) user : _user, id, permission), "");
    }

    public int getCountNoSecurity(Object filter, String type) {
        if (filter instanceof Filter && type != null && ((Filter) filter).getType() == null) ((Filter) filter).setType(type);
        return find(filter).size();
    }

    /** For each object, the asked permissions that are granted. */
    public List<AuthorizationObjectsResult> getAuthorizationsForObjects(List ids, List permissions) throws ServiceException, RemoteException {
        List<AuthorizationObjectsResult> out = new ArrayList<AuthorizationObjectsResult>();
        for (Object id : ids) {
            MetadataInterface resource = id instanceof MetadataInterface ? (MetadataInterface) id : fetch(String.valueOf(id));
            String objectId = id instanceof MetadataInterface ? resource.getIdentifier() : String.valueOf(id);
            List<String> granted = new ArrayList<String>();
            for (Object p : permissions) {
                if (isAuthorized(_user, objectId, String.valueOf(p))) granted.add(String.valueOf(p));
            }
            out.add(new AuthorizationObjectsResult(resource, granted));
        }
        return out;
    }
}
