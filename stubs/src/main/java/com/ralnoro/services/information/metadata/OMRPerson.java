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

public class OMRPerson extends Metadata implements PersonInterface {
    public OMRPerson(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List<EmailInterface> getEmails() throws RemoteException, ServiceException {
        return (List<EmailInterface>) assoc("Emails");
    }
    public String getState() {
        return attr("State");
    }
    public List<IdentityGroupInterface> getIdentityGroups() throws RemoteException, ServiceException {
        return (List<IdentityGroupInterface>) assoc("IdentityGroups");
    }
    public List<String> getUserIds() {
        return (List<String>) assoc("UserIds");
    }
    public String getDisplayName() {
        return attr("DisplayName");
    }
    public String getEffectiveDisplayName() throws RemoteException, ServiceException {
        return attr("EffectiveDisplayName");
    }
}
