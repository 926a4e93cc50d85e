/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRIdentityGroup extends Metadata implements IdentityGroupInterface {
    public OMRIdentityGroup(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List<IdentityInterface> getMembers() {
        return (List<IdentityInterface>) assoc("Members");
    }
    public List getIdentityGroups() throws RemoteException, ServiceException {
        return assoc("IdentityGroups");
    }
    public void addIdentity(IdentityInterface v0) throws java.rmi.RemoteException {
        getRepositoryEntity().mdList("Identitys").add(((MetadataInterface) v0).getRepositoryEntity());
    }
    public void removeIdentity(IdentityInterface v0) throws java.rmi.RemoteException {
        getRepositoryEntity().mdList("Identitys").remove(((MetadataInterface) v0).getRepositoryEntity());
    }
    public String getDisplayName() {
        return attr("DisplayName");
    }
    public String getEffectiveDisplayName() throws RemoteException, ServiceException {
        return attr("EffectiveDisplayName");
    }
}
