/* Stand-in for LocalJobExecutionService: the platform job execution service. A server that runs submitted code is not rebuilt: this plain stand-in keeps the jobs submitted to it and reports each as not run. */
package com.ralnoro.svcs.jobexecution.client;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.user.UserContextInterface;

/** Keeps the submitted jobs; each is answered with the return code {@link #NOT_RUN}. */
public class LocalJobExecutionService implements JobExecutionServiceInterface {

    /** The return code of a job this stand-in cannot run. */
    public static final String NOT_RUN = "2";

    private final List<String> serverNames = new ArrayList<String>();
    private final List<String> submitted = new ArrayList<String>();

    public synchronized void setServerNames(List<String> names) {
        serverNames.clear();
        serverNames.addAll(names);
    }

    public synchronized List<String> getServerNames() {
        return new ArrayList<String>(serverNames);
    }

    public synchronized String submitJob(UserContextInterface user, String serverContextName, String code, boolean wait,
            long maxExecutionTime) throws JobException {
        if (serverContextName != null && !serverNames.isEmpty() && !serverNames.contains(serverContextName)) {
            throw new JobException("No job server " + serverContextName);
        }
        submitted.add(code);
        return NOT_RUN;
    }

    /** The code of the jobs submitted so far, oldest first. */
    public synchronized List<String> getSubmittedJobs() {
        return new ArrayList<String>(submitted);
    }
}
