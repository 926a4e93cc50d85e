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
    /** State of a person whose definition is complete; the server's persons are, unless a State was written. */
    public static final int STATE_COMPLETE = 2;

    /** The person's state: the State written on it, else {@link #STATE_COMPLETE}. */
    public int getState() {
        String state = attr("State");
        return state == null || state.trim().length() == 0 ? STATE_COMPLETE : MdObjectSupport.toInt(state);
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
