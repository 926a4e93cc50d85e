package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulingDeleteHelperInterface;

/**
 * Loaded by name (SchedulingDeleteHelperInterface.ImplementationClass) when a deployed job or flow
 * is deleted from the metadata: a deployed job leaves the flows it was in and its folder; a flow
 * leaves the flows it was a subflow of.
 */
public class SchedulingDeleteHelper implements SchedulingDeleteHelperInterface {

	public void markForDeletion(Object obj) throws RemoteException, SchedulerException {
		// Anything other than a JFJob is ignored, so every deleted object can be handed in.
		if (!(obj instanceof JFJob)) {
			return;
		}
		JFJob job = (JFJob) obj;
		try {
			// A job is a flow only by its transform role. Every other role is treated as a
			// deployed job.
			if (MetaUtilities.ROLE_FLOW.equals(job.getTransformRole())) {
				new DeployedFlow(job).removeThisSubFlowFromAllFlows();
			} else {
				new DeployedJob(job).removeAll();
			}
		} catch (MdException e) {
			// Metadata failures reach the caller as the scheduler exception built by
			// MetaUtilities.wrap.
			throw MetaUtilities.wrap(e);
		}
	}
}
