/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface PhysicalTable extends DataTable {
    /**
     * The boolean argument is ignored in this stub, so each overload pair gives the same list.
     */
    default AssociationList getTablePackages(boolean v0) throws MdException, RemoteException {
        return mdList("TablePackage");
    }
    default AssociationList getIndexes(boolean v0) throws MdException, RemoteException {
        return mdList("Indexes");
    }
    default AssociationList getUniqueKeys(boolean v0) throws MdException, RemoteException {
        return mdList("UniqueKeys");
    }
    default String getMemberType() throws MdException, RemoteException {
        return mdAttr("MemberType");
    }
    default int getIsDBMSView() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsDBMSView"));
    }
    default AssociationList getIndexes() throws MdException, RemoteException {
        return mdList("Indexes");
    }
    default AssociationList getUniqueKeys() throws MdException, RemoteException {
        return mdList("UniqueKeys");
    }
    default AssociationList getTablePackages() throws MdException, RemoteException {
        return mdList("TablePackage");
    }
}
