/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

/** A folder of the folder tree: its children are its subfolders, then its objects. */
public class FolderNode implements FolderNodeInterface {
    private final SASFoldersModel _model;
    private final FolderInterface _folder;

    public FolderNode(SASFoldersModel model, FolderInterface folder) {
        _model = model;
        _folder = folder;
    }

    public FolderInterface getFolder() { return _folder; }

    public List<PublicObjectNodeInterface> getChildren() {
        List<PublicObjectNodeInterface> out = new ArrayList<PublicObjectNodeInterface>();
        try {
            for (Object f : _folder.getSubfolders()) out.add(new FolderNode(_model, (FolderInterface) f));
            for (Object o : _folder.getItems()) out.add(new MemberNode(_model, (MetadataInterface) o));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public void refresh() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { _folder.refresh(); }
    public FolderModelInterface getFolderModel() { return _model; }
    public String getDisplayPath() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _folder.getPathUrl().getDisplayPath(); }
    public TypeDescriptor getTypeDescriptor() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _folder.getTypeDescriptor(); }
    public String getIdentifier() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _folder.getIdentifier(); }
    public String getName() {
        try {
            return _folder.getName();
        } catch (java.rmi.RemoteException e) {
            throw new IllegalStateException("The name of " + _folder + " can't be read", e);
        }
    }
    public Object getProcessorInterface(String name) { return _folder; }
    public PublicObjectContainerInterface getContainer() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _folder.getParent(); }
    public PathUrl getPathUrl() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _folder.getPathUrl(); }
    public String toString() { return getName(); }
}
