/* Stand-in for JobExecutionServiceInterface: the platform job execution service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

import com.ralnoro.services.user.UserContextInterface;

/** Runs jobs on the servers configured for it. */
public interface JobExecutionServiceInterface {

    /** The names of the servers jobs can run on. */
    List<String> getServerNames() throws JobException;

    /**
     * Submits the code to run on the server of the context, as the user; with wait the call returns
     * when the job ends or the time (milliseconds) runs out. Returns the job's return code.
     */
    String submitJob(UserContextInterface user, String serverContextName, String code, boolean wait, long maxExecutionTime)
            throws JobException;
}
