/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRFolder;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

/** One repository of the metadata server. */
public class OMIServerRepository implements OMIRepositoryInterface {
    private final OMIServer _server;
    private final String _id;
    private final String _name;

    public OMIServerRepository(OMIServer server, String id, String name) {
        _server = server;
        _id = id;
        _name = name;
    }

    public ServerInterface getServer() { return _server; }

    public String getISName() { return _name; }

    /** Repository id as "A0000000.&lt;short id&gt;". */
    public String getDefaultRepositoryId() throws ServiceException, RemoteException { return _id; }

    public Object getBase() { return _id; }

    public UserContextInterface getUserContext() { return _server.getUserContext(); }

    public MetadataInterface fetch(String id) throws RemoteException, ServiceException { return _server.fetch(id); }

    /** The object of that id; an "id/Type" id names the object by its id alone. */
    public MetadataInterface fetch(String id, boolean refresh) throws RemoteException, ServiceException {
        String objectId = id != null && id.indexOf('/') > 0 ? id.substring(0, id.indexOf('/')) : id;
        return _server.fetch(objectId, refresh);
    }

    /** Objects of this repository that the filter chooses. */
    public List search(Object filter) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        List out = new ArrayList();
        for (Object o : _server.search(filter)) {
            MetadataInterface m = (MetadataInterface) o;
            if (m.getIdentifier().startsWith(MdServer.shortRepositoryId(_id) + ".")) out.add(m);
        }
        return out;
    }

    public List browseSearch(Filter filter) throws RemoteException, ServiceException {
        if (filter.getOMRRepository() == null) filter.setOMRRepository(_id);
        return _server.browseSearch(filter);
    }

    public MetadataInterface getObjectByPath(PathUrl url) throws RemoteException, ServiceException { return _server.getObjectByPath(url); }

    public FolderInterface getRootFolder(String name) {
        try {
            FolderInterface root = _server.getRootFolder();
            return name == null || name.length() == 0 ? root : root.getSubfolder(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List getRootFolders() {
        try {
            return _server.getRootFolder().getSubfolders();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The folders under base (base itself included) that hold objects the filter chooses. */
    public FilteredFolderInterface searchTreeFromBase(FolderInterface base, FilterInterface filter) throws RemoteException, ServiceException {
        return searchTreeFromBaseWithScope(base, filter, Integer.MAX_VALUE);
    }

    public FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface base, FilterInterface filter, int depth) throws RemoteException, ServiceException {
        return new OMRFolder.Filtered(base, (Filter) filter, depth);
    }

    public MetadataInterface factoryProcess(Object entity) {
        return entity instanceof Root ? _server.wrap((Root) entity) : null;
    }

    /** A new object of the type in this repository, in the folder when one is given. */
    public MetadataInterface newMetadata(Object folder, Object name, String type) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        Root r = _server.createMetadata(type, String.valueOf(name), _id);
        MetadataInterface m = _server.wrap(r);
        if (folder instanceof FolderInterface) ((FolderInterface) folder).addItem(m);
        return m;
    }

    /** A new object of this repository: its name, then its type (as the callers give them). */
    public Object createMetadata(String name, String type) {
        return _server.createMetadata(type, name, _id);
    }

    public List getAuthorizationsOnObj(String id, Object identityTypes, Object permissions, int flags) {
        return _server.getAuthorizationsOnObj(id, identityTypes, permissions, flags);
    }

    public void setAuthorizationsOnObj(String id, List authorizations, int flags) {
        _server.setAuthorizationsOnObj(id, authorizations, flags);
    }
}
