package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.JFJob;

/** The events by which jobs of a flow wait on other jobs. */
public class JobEvent {

	/** The name of the step that runs the deployed job in a flow (and of the event of its end): the job's name. */
	public static String getName(JFJob job) throws RemoteException {
		// The step and event name is the job name, so renaming a job renames its event.
		return job.getName();
	}
}
