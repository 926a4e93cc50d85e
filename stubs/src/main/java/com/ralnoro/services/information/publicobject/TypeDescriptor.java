/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class TypeDescriptor implements TypeDescriptorInterface {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getTypeName() throws RemoteException, ServiceException {
        return (String) _values.get("TypeName");
    }
    public String getContainerType() {
        return (String) _values.get("ContainerType");
    }
    public String getType() {
        return (String) _values.get("Type");
    }
    public String getMetadataType() throws RemoteException, ServiceException {
        return (String) _values.get("MetadataType");
    }
    public String getDisplayType() throws MdException, RemoteException {
        return (String) _values.get("DisplayType");
    }
    public String getPublicType() throws RemoteException, ServiceException {
        return (String) _values.get("PublicType");
    }
}
