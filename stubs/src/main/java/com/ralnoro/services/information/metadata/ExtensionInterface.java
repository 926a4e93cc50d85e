/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ExtensionInterface extends MetadataInterface {
    String getValue() throws RemoteException, ServiceException;
    void setValue(String v0);
}
