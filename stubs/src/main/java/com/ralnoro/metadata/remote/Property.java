/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Property extends Root {
    default String getPropertyName() throws RemoteException {
        return mdAttr("PropertyName");
    }
    default String getDefaultValue() throws RemoteException {
        return mdAttr("DefaultValue");
    }
    default void setOwningType(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("OwningType", v0);
    }
    default void setDefaultValue(String v0) throws RemoteException, MdException {
        mdSetAttr("DefaultValue", v0);
    }
    default void setPropertyName(String v0) throws MdException, RemoteException {
        mdSetAttr("PropertyName", v0);
    }
    default void setUseValueOnly(int v0) throws MdException, RemoteException {
        mdSetAttr("UseValueOnly", String.valueOf(v0));
    }
    default void setDelimiter(Object v0) throws MdException, RemoteException {
        mdSetObject("Delimiter", v0);
    }
    default void setPropertyRole(String v0) throws MdException, RemoteException {
        mdSetAttr("PropertyRole", v0);
    }
    default Root getStoredConfiguration() throws MdException, RemoteException {
        return (Root) mdObject("StoredConfiguration");
    }
    default String getPropertyRole() throws MdException, RemoteException {
        return mdAttr("PropertyRole");
    }
    default AssociationList getSpecTargetTransformations() throws MdException, RemoteException {
        return mdList("SpecTargetTransformations");
    }
    default int getSQLType() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("SQLType"));
    }
    default void setIsExpert(int v0) throws MdException, RemoteException {
        mdSetAttr("IsExpert", String.valueOf(v0));
    }
    default void setIsUpdateable(int v0) throws MdException, RemoteException {
        mdSetAttr("IsUpdateable", String.valueOf(v0));
    }
    default int getIsUpdateable() throws RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsUpdateable"));
    }
    /**
     * The boolean argument is ignored in this stub, giving the same list as the overload without
     * it.
     */
    default AssociationList getSpecTargetTransformations(boolean v0) throws MdException, RemoteException {
        return mdList("SpecTargetTransformations");
    }
}
