/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

/**
 * A public object of the information service: a metadata object seen through the server it came
 * from. Reads and writes go to the metadata object; update() writes it back to the server.
 */
public class Metadata implements MetadataInterface, DetailsProcessorInterface {
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final OMIServer _server;
    private final Root _entity;
    /** Values of this view that the metadata object does not keep as attributes. */
    protected final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Metadata(OMIServer server, Root entity) {
        _server = server;
        _entity = entity;
    }

    public OMIServer getServer() { return _server; }

    /** The server a repository belongs to. */
    public static OMIServer serverOf(RepositoryInterface repository) {
        try {
            return (OMIServer) repository.getServer();
        } catch (Exception e) {
            throw fail(e);
        }
    }

    /** A server over the factory of the metadata object's store. */
    public static OMIServer serverOf(Root entity) {
        try {
            return new OMIServer(null, null, entity.getObjectStore().getFactory());
        } catch (RemoteException e) {
            throw fail(e);
        }
    }

    public static String repositoryIdOf(RepositoryInterface repository) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        return repository instanceof com.ralnoro.services.information.OMIServerRepository
                ? ((com.ralnoro.services.information.OMIServerRepository) repository).getDefaultRepositoryId() : null;
    }

    public Root getRepositoryEntity() { return _entity; }

    /** Attribute of the metadata object. */
    protected String attr(String name) { return _entity.mdAttr(name); }

    protected void setAttr(String name, String value) { _entity.mdSetAttr(name, value); }

    /** The objects of an association, each seen as a public object. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected List assoc(String name) {
        List out = new ArrayList();
        for (Object o : _entity.mdList(name)) out.add(o instanceof Root ? _server.wrap((Root) o) : o);
        return out;
    }

    /** The first object of an association as a public object, or null. */
    protected MetadataInterface single(String name) {
        Object o = _entity.mdObject(name);
        return o instanceof Root ? _server.wrap((Root) o) : null;
    }

    @SuppressWarnings("unchecked")
    protected void link(String name, MetadataInterface other) throws java.rmi.RemoteException {
        AssociationList l = _entity.mdList(name);
        if (other != null && !l.contains(other.getRepositoryEntity())) l.add(other.getRepositoryEntity());
    }

    protected static RuntimeException fail(Exception e) {
        return new IllegalStateException(e.getMessage(), e);
    }

    public String getIdentifier() {
        try {
            return _entity.getId();
        } catch (RemoteException e) {
            throw fail(e);
        }
    }

    public String getName() { return attr("Name"); }

    /** The name shown to users: the display name where one is set, else the name. */
    public String getDisplayName() {
        String display = attr("DisplayName");
        return display != null ? display : getName();
    }

    public void setName(String name) { setAttr("Name", name); }

    public String getDescription() { return attr("Desc"); }

    public void setDescription(String description) { setAttr("Desc", description); }

    /** The metadata type, such as PhysicalTable. */
    public String getType() {
        try {
            return _entity.getCMetadataType();
        } catch (RemoteException e) {
            throw fail(e);
        }
    }

    public TypeDescriptor getTypeDescriptor() {
        String publicType = attr("PublicType");
        return new TypeDescriptor(publicType != null ? publicType : getType(), getType());
    }

    public String getGUID() { return attr("GUID"); }

    public void setGUID(String guid) { setAttr("GUID", guid); }

    /** The object's id in its repository. */
    public String getReposId() throws RemoteException {
        return _entity.getId();
    }

    /** The key of the object on its server: "id/type". */
    public String getReposKey() throws RemoteException, ServiceException {
        return getReposId() + "/" + getType();
    }

    /** Key that names the object across servers: repository and id. */
    public String getEntityKey() { return "OMSOBJ:" + getType() + "/" + getIdentifier(); }

    public String getRepositoryName() throws com.ralnoro.services.ServiceException {
        try {
            return getRepository() == null ? null : getRepository().getISName();
        } catch (RemoteException e) {
            throw fail(e);
        }
    }

    public RepositoryInterface getRepository() throws java.rmi.RemoteException {
        try {
            return _server.getFoundationRepository();
        } catch (ServiceException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public AuthorizationUtilInterface getAuthorizationUtil() { return new AuthorizationUtil(this, false); }

    /** The in-memory server keeps no access controls; what exists may be used. */
    public boolean isAuthorized(String permission) throws java.rmi.RemoteException {
        return _server.isAuthorized(_server.getUserContext(), getIdentifier(), permission);
    }

    public List getExtensions() { return assoc("Extensions"); }

    public List getPropertySets() { return assoc("PropertySets"); }

    public List getPrompts() { return assoc("Prompts"); }

    public List<Responsibility> getResponsibleParties() {
        List<Responsibility> out = new ArrayList<Responsibility>();
        for (Object o : _entity.mdList("ResponsibleParties")) {
            if (o instanceof Root) {
                Root party = (Root) o;
                Object person = party.mdObject("Identity");
                out.add(new Responsibility(person instanceof Root ? (IdentityInterface) _server.wrap((Root) person) : null, party.mdAttr("Role")));
            }
        }
        return out;
    }

    public Date getModifyDate() { return date(attr("MetadataUpdated")); }

    public Date getCreateDate() { return date(attr("MetadataCreated")); }

    static Date date(String s) {
        if (s == null) return null;
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getModifiedBy() { return attr("ModifiedBy"); }

    /** The folder that holds the object. */
    public FolderInterface getParent() {
        Object tree = _entity.mdObject(_entity instanceof com.ralnoro.metadata.remote.Tree ? "ParentTree" : "Trees");
        return tree instanceof Root ? (FolderInterface) _server.wrap((Root) tree) : null;
    }

    public PublicObjectContainerInterface getContainer() { return getParent(); }

    public PathUrl getPathUrl() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        FolderInterface parent = getParent();
        String path = parent == null ? "/" : parent.getPathUrl().getAbsolutePath();
        return new PathUrl(_server.getName(), null, path, getName(), getTypeDescriptor().getPublicType());
    }

    public String getPath(Object options) throws RemoteException, ServiceException { return getPathUrl().getAbsolutePath(); }

    /** The object itself where it implements the named processor interface, else null. */
    public Object getProcessorInterface(String name) {
        return DetailsProcessorInterface.class.getName().equals(name) ? this : null;
    }

    public Object newServiceObject() { return this; }

    /** Reads the object back from the server. */
    public void refresh() {
        try {
            _server.getMdFactory().getOMIUtil().getMetadataAllDepths(_entity, null, null, null, 0);
        } catch (Exception e) {
            throw fail(e);
        }
    }

    /** Writes the object and what it reaches back to the server, stamping the change. */
    public void update() {
        try {
            setAttr("MetadataUpdated", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
            if (attr("MetadataCreated") == null) setAttr("MetadataCreated", attr("MetadataUpdated"));
            setAttr("ModifiedBy", _server.getUserName());
            _entity.updateMetadataAll();
        } catch (RemoteException e) {
            throw fail(e);
        } catch (MdException e) {
            throw fail(e);
        }
    }

    public void delete() throws RemoteException {
        try {
            _entity.delete();
        } catch (MdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /** Moves the object into another folder. */
    @SuppressWarnings("unchecked")
    public void moveTo(FolderInterface folder) throws RemoteException, ServiceException {
        FolderInterface old = getParent();
        if (old != null) old.getRepositoryEntity().mdList("Members").remove(_entity);
        _entity.mdSetObject(_entity instanceof com.ralnoro.metadata.remote.Tree ? "ParentTree" : "Trees", folder.getRepositoryEntity());
        folder.getRepositoryEntity().mdList(_entity instanceof com.ralnoro.metadata.remote.Tree ? "SubTrees" : "Members").add(_entity);
        update();
    }

    public boolean equals(Object o) {
        return o instanceof Metadata && ((Metadata) o)._entity.equals(_entity);
    }

    public int hashCode() { return _entity.hashCode(); }

    public String toString() { return String.valueOf(getName()); }
}
