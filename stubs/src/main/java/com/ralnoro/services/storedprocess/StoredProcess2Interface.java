/* Stand-in for the stored process service (no workspace server is reached). */
package com.ralnoro.services.storedprocess;

import com.ralnoro.services.ServiceException;
import java.io.Reader;
import java.rmi.RemoteException;

public interface StoredProcess2Interface {
    void setInputFileref(String v0, Reader v1) throws ExecutionException, RemoteException, ServiceException;
    Execution2Interface execute(boolean v0, ExecutionStatusListener2Interface v1, boolean v2, Object v3) throws ExecutionException, RemoteException;
    void setParameterValue(String v0, Object v1) throws ServiceException, RemoteException, com.ralnoro.prompts.InvalidPromptValueException;
}
