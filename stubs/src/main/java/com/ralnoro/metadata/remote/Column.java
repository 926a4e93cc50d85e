/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface Column extends Root {
    default String getSASColumnName() throws RemoteException {
        return mdAttr("SASColumnName");
    }
    default String getSASColumnType() throws RemoteException {
        return mdAttr("SASColumnType");
    }
    default AssociationList getSourceFeatureMaps(boolean v0) throws MdException, RemoteException {
        return mdList("SourceFeatureMaps");
    }
    default AssociationList getTargetFeatureMaps(boolean v0) throws MdException, RemoteException {
        return mdList("TargetFeatureMaps");
    }
    default int getSASColumnLength() throws RemoteException {
        return MdObjectSupport.toInt(mdAttr("SASColumnLength"));
    }
    default String getSASFormat() throws RemoteException {
        return mdAttr("SASFormat");
    }
    default void setSASColumnName(String v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("SASColumnName", v0);
    }
    default void setSASColumnLength(int v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("SASColumnLength", String.valueOf(v0));
    }
    default void setSASColumnType(String v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("SASColumnType", v0);
    }
    default void setSASFormat(String v0) throws MdException, RemoteException, ServiceException {
        mdSetAttr("SASFormat", v0);
    }
    default void setTable(Object v0) throws MdException, RemoteException, ServiceException {
        mdSetObject("Table", v0);
    }
    default AssociationList getSourceFeatureMaps() {
        return mdList("SourceFeatureMaps");
    }
    default AssociationList getTargetFeatureMaps() {
        return mdList("TargetFeatureMaps");
    }
}
