/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;


import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;/** The type of a public object: its public type and the metadata type behind it. */
public class TypeDescriptor implements TypeDescriptorInterface {
    private final String _publicType;
    private final String _metadataType;

    public TypeDescriptor(String publicType, String metadataType) {
        _publicType = publicType;
        _metadataType = metadataType;
    }

    public String getPublicType() { return _publicType; }
    public String getMetadataType() throws ServiceException, RemoteException { return _metadataType; }
    public String getType() throws ServiceException, RemoteException { return _publicType; }
    public String getTypeName() throws RemoteException, ServiceException { return _publicType; }
    public String getDisplayType() { return _publicType; }
    /** The type's icon: the image resource icons/<public type>.gif beside this class, or null when there is none. */
    public javax.swing.Icon getIcon() {
        java.net.URL url = _publicType == null ? null : TypeDescriptor.class.getResource("icons/" + _publicType + ".gif");
        return url == null ? null : new javax.swing.ImageIcon(url);
    }
    /** Folders hold other objects; every other type sits in one. */
    public String getContainerType() { return "Folder".equals(_publicType) ? "Folder" : null; }
}
