/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface OMRPromptDefinitionInterface {
    String getPromptInfo() throws RemoteException, ServiceException;
    void setPromptInfo(String v0) throws RemoteException, ServiceException;
}
