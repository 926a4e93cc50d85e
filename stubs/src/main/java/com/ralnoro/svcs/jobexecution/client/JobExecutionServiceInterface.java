/* Stand-in for JobExecutionServiceInterface: the platform job execution service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

/** Runs jobs on the servers configured for it. */
public interface JobExecutionServiceInterface {

    /** The names of the servers jobs can run on. */
    List<String> getServerNames() throws JobException;
}
