/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

/** A leaf of the folder tree: one public object. */
public class MemberNode implements PublicObjectNodeInterface, MemberNodeInterface {
    private final String _id;
    private final String _name;
    private final TypeDescriptor _type;
    private SASFoldersModel _model;
    private MetadataInterface _object;

    public MemberNode(String id, String name, TypeDescriptor type) throws ServiceException, MdException, RemoteException {
        _id = id;
        _name = name;
        _type = type;
    }

    MemberNode(SASFoldersModel model, MetadataInterface object) throws com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
        this(object.getIdentifier(), object.getName(), object.getTypeDescriptor());
        _model = model;
        _object = object;
    }

    public String getIdentifier() { return _id; }
    public String getName() {
        try {
            return _object != null ? _object.getName() : _name;
        } catch (RemoteException e) {
            throw new IllegalStateException("The name of " + _object + " can't be read", e);
        }
    }
    public TypeDescriptor getTypeDescriptor() { return _type; }
    public FolderModelInterface getFolderModel() { return _model; }
    public PathUrl getPathUrl() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _object == null ? null : _object.getPathUrl(); }
    public String getDisplayPath() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _object == null ? _name : _object.getPathUrl().getDisplayPath(); }
    public PublicObjectContainerInterface getContainer() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _object == null ? null : _object.getParent(); }
    public Object getProcessorInterface(String name) { return _object; }
    public MetadataInterface getObject() { return _object; }

    /** Reads the object again from its server. */
    public void refresh() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { if (_object != null) _object.refresh(); }

    public String toString() { return getName(); }
}
