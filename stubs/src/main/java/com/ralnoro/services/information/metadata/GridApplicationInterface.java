/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface GridApplicationInterface extends MetadataInterface {
    List<ServerComponent> getGOSRelatedServers() throws MdException, RemoteException, ServiceException;
}
