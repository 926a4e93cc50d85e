/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import java.rmi.RemoteException;
import java.util.List;

public class UsersFolderNode implements ContainerNodeInterface {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<PublicObjectNodeInterface> getChildren() {
        return (List<PublicObjectNodeInterface>) _values.get("Children");
    }
    public com.ralnoro.services.information.publicobject.TypeDescriptor getTypeDescriptor() {
        return (com.ralnoro.services.information.publicobject.TypeDescriptor) _values.get("TypeDescriptor");
    }
    public String getIdentifier() {
        return (String) _values.get("Identifier");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public Object getProcessorInterface(String v0) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public PublicObjectContainerInterface getContainer() throws MdException, RemoteException, ServiceException {
        return (PublicObjectContainerInterface) _values.get("Container");
    }
    public PathUrl getPathUrl() {
        return (PathUrl) _values.get("PathUrl");
    }
    public void refresh() {
         /* S1-TODO */
    }
    public FolderModelInterface getFolderModel() throws RemoteException, ServiceException {
        return (FolderModelInterface) _values.get("FolderModel");
    }
    public String getDisplayPath() throws RemoteException, ServiceException {
        return (String) _values.get("DisplayPath");
    }
}
