/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRGridApplication extends Metadata implements GridApplicationInterface {
    public OMRGridApplication(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List<ServerComponent> getGOSRelatedServers() throws MdException, RemoteException, ServiceException {
        return (List<ServerComponent>) assoc("GOSRelatedServers");
    }
}
