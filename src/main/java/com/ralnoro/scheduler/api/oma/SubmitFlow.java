package com.ralnoro.scheduler.api.oma;

import java.rmi.RemoteException;
import com.ralnoro.scheduler.server.NotOwnerException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.net.crypto.SealedString;
import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.scheduler.model.SchedulerResultSet;

/**
 * Submits deployed flows to their scheduling servers, and tells which flows are submitted.
 */
public class SubmitFlow {

	/** Return code of {@link #ScheduleFlow}: the flow was submitted. */
	public static final int RC_SUBMITTED = 0;
	/** Return code of {@link #ScheduleFlow}: the flow could not be submitted. */
	public static final int RC_FAILED = 1;

	private final DeployedFlow m_flow;

	public SubmitFlow(DeployedFlow flow) {
		m_flow = flow;
	}

	/**
	 * When the last run of the flow ended, asked of its scheduling server as the user; null when it
	 * has not ended. Only the user who submitted the flow may ask (a SchedulerException otherwise).
	 * NotOwnerException stays declared for the callers that catch it.
	 */
	public Date getFinishTime(String user, SealedString password) throws SchedulerException, NotOwnerException {
		try {
			// The owner check runs before any connection, so a user who is not the owner never
			// connects. With no recorded owner, or no user given, there is no check.
			String owner = DeployedFlow.getScheduledUser(m_flow.getMetadataObject());
			if (owner != null && user != null && !owner.equals(user)) {
				throw new SchedulerException("Only " + owner + " may ask for the runs of " + m_flow.getName());
			}
			Scheduler s = m_flow.getSchedulingServer();
			if (s == null) {
				throw new SchedulerException("The flow " + m_flow.getName() + " has no scheduling server");
			}
			// An existing connection is reused whatever user it was made with. Otherwise the given
			// user and password are tried.
			if (!s.isConnected() && s.makeConnection(user, password) != Scheduler.SERVER_CONNECTED) {
				throw new SchedulerException("Cannot connect to the scheduling server " + s.getName());
			}
			FlowHistory run = s.getFlowHistory(m_flow.getMetadataObject());
			// The result is null when the server keeps no run, or when its latest run has not
			// ended.
			return run != null ? run.getFinishTime() : null;
		} catch (RemoteException e) {
			throw MetaUtilities.wrap(e);
		} catch (MdException e) {
			throw MetaUtilities.wrap(e);
		}
	}

	/** The flows of the list that are submitted. */
	public static List<FlowInfo> getSubmittedFlowInfos(List<FlowInfo> flows, MdObjectStore store, String repositoryId) throws RemoteException {
		List<FlowInfo> out = new ArrayList<FlowInfo>();
		// The input order is kept. Only the submitted flag of each FlowInfo is read.
		for (FlowInfo f : flows) {
			if (f.isFlowSubmitted()) {
				out.add(f);
			}
		}
		return out;
	}

	/** The submitted flows of the repository. */
	public static List<FlowInfo> getSubmittedFlowInfos(MdObjectStore store, String repositoryId) throws RemoteException {
		List<FlowInfo> out = new ArrayList<FlowInfo>();
		try {
			for (DeployedFlow f : MetaUtilities.getFlowsInRepository(store, repositoryId)) {
				if (f.isFlowSubmitted()) {
					out.add(f.getInfo());
				}
			}
		} catch (MdException e) {
			// Metadata and scheduler failures are passed on as RemoteException, with the cause
			// kept.
			throw new RemoteException(e.getMessage(), e);
		} catch (SchedulerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		return out;
	}

	/**
	 * Submits the flow to the scheduling server (connected). A flow that is already there is
	 * replaced when it was modified; when the old one cannot be removed, the submission fails if
	 * errorOnDelete.
	 */
	public static SchedulerResultSet ScheduleFlow(FlowInfo flow, Scheduler scheduler, boolean modified, boolean errorOnDelete) throws SchedulerException {
		// A missing server and a lost connection give RC_FAILED results rather than exceptions.
		if (scheduler == null) {
			return new SchedulerResultSet(RC_FAILED, "The flow " + flow.getName() + " has no scheduling server");
		}
		if (!scheduler.isConnected()) {
			return new SchedulerResultSet(RC_FAILED, "Not connected to the scheduling server " + scheduler.getName());
		}
		// Removing first also drops the old runs, so the new run is numbered _1. Without modified,
		// the flow is replaced by name and its old runs stay.
		if (modified && scheduler.verifyFlowScheduled(flow)) {
			boolean removed = scheduler.removeFlow(flow);
			// Without errorOnDelete, a failed removal is ignored and submitFlow replaces the flow
			// by name anyway.
			if (!removed && errorOnDelete) {
				return new SchedulerResultSet(RC_FAILED, "The flow " + flow.getName() + " could not be removed from " + scheduler.getName());
			}
		}
		FlowHistory run = scheduler.submitFlow(flow);
		// The flow is marked only after submitFlow returns. The connection's user is recorded as
		// the one who submitted it.
		flow.setFlowSubmitted(true, scheduler.getUser());
		return new SchedulerResultSet(RC_SUBMITTED, "The flow " + flow.getName() + " was submitted to " + scheduler.getName() + " as " + run.getSchedulerFlowName(), flow);
	}
}
