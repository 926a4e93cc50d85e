package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

/**
 * This class is a single place to call stored processes for LIBREFs
 * 
 */
public class SASLibraryStoredProcess {

    // instance of StoredProcess object
    private IStoredProcess storedProcess;
    // name of stored process to create a unique LIBREF
    private String createLibrefStoredProcessName = "";

    public IStoredProcess getStoredProcess() {
        return storedProcess;
    }

    public void setStoredProcess(IStoredProcess storedProcess) {
        this.storedProcess = storedProcess;
    }

    public String getCreateLibrefStoredProcessName() {
        return createLibrefStoredProcessName;
    }

    public void setCreateLibrefStoredProcessName(String createLibrefStoredProcessName) {
        this.createLibrefStoredProcessName = createLibrefStoredProcessName;
    }

    /**
     * Executes a stored process to create a unique libref.
     * 
     * @param workspaceConnection the connection information for the current user's server session
     * @throws MOException
     * @return StoredProcessReturnValue, the return value from the stored process
     */
    public StoredProcessReturnValue createUniqueLibref(WorkspaceConnection workspaceConnection) throws MOException {
        // The libref process takes no inputs, so an empty parameter string is passed.
        String parameters = "";

        // Any MOException from the call passes straight through to the caller.
        StoredProcessReturnValue returnValue = storedProcess.execute(workspaceConnection, createLibrefStoredProcessName, parameters);

        return returnValue;
    }
}
