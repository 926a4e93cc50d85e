/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.io.IOException;
import java.rmi.RemoteException;

public interface HttpServerInterface extends ServerInterface, MetadataInterface {
    String getAuthenticationType() throws IOException, RemoteException, ServiceException;
    String getProxyUrl() throws IOException, RemoteException, ServiceException;
}
