/* Stand-in for the metadata server's authorization queries. */
package com.ralnoro.metadata.remote.impl;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdSecurityUtil;

/** The in-memory server keeps no access controls: an object that exists may be written. */
public class MdSecurityUtilImpl implements MdSecurityUtil {
    private final MdOMIUtilImpl _omi;

    public MdSecurityUtilImpl(MdOMIUtilImpl omi) { _omi = omi; }

    public boolean isWriteAuthorized(String type, String fqid) throws RemoteException, MdException {
        MdObjectImpl o = MdServer.get().read(fqid);
        return o != null && MdServer.isOfType(o, type);
    }

    public boolean isFolderWriteAuthorized(String folderId) throws RemoteException, MdException {
        return isWriteAuthorized("Tree", folderId);
    }

    /** Number of objects in the named association of the object as the server holds it. */
    public int getAssociationCountForObject(CMetadata object, String association) throws RemoteException, MdException {
        MdObjectImpl o = object == null ? null : MdServer.get().read(object.getId());
        return o == null ? 0 : o.mdList(association).size();
    }

    public int getCountNoSecurity(String repositoryId, String xmlSelect, String type, int flags) throws RemoteException, MdException {
        return MdServer.get().find(repositoryId, type, xmlSelect).size();
    }
}
