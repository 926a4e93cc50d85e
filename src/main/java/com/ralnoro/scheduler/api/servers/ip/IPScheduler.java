/*
 * Answers console requests against the flows and runs that the inherited Scheduler keeps. A
 * definition lookup returns the flow as XML, and trigger submits a new run. Hold and release set
 * the state of the first run listed for a flow, while kill, pause and resume set the state of one
 * run found by its instance name. Each operation returns false, or null, when the flow or run is
 * not found, and true once the change is made. The run and flow lists are built anew on every
 * call.
 */
package com.ralnoro.scheduler.api.servers.ip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.api.servers.IConsole;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobRendererInfo;
import com.ralnoro.scheduler.model.RunHistory;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.XMLFactory;

/**
 * An in-process scheduling server, with console operations on its flows and runs. Held flows
 * are not started; holding, releasing, pausing and resuming change the state the server keeps.
 */
public class IPScheduler extends Scheduler implements IConsole {

	public IPScheduler(SchedulerServerInfo server) {
		super(server);
	}

	public String getFlowDefinition(String flowDefinitionId) {
		FlowInfo flow = findFlow(flowDefinitionId);
		// Null, not an empty string, when no flow has that id.
		return flow != null ? XMLFactory.generateXML(flow) : null;
	}

	public boolean holdFlow(String flowDefinition) {
		// Fails with false both for an unknown flow and for a flow that has no runs yet.
		return setLatestRunState(flowDefinition, FlowHistory.STATE_HELD, "Held");
	}

	public boolean releaseFlow(String flowDefinition) {
		return setLatestRunState(flowDefinition, FlowHistory.STATE_WAITING, "Waiting");
	}

	/** Starts a new run of the flow now. */
	public boolean triggerFlow(String flowDefinition) {
		FlowInfo flow = findFlow(flowDefinition);
		if (flow == null) {
			return false;
		}
		// The new run that submitFlow returns is not passed on; true only says the flow was found
		// and submitted.
		submitFlow(flow);
		return true;
	}

	public boolean killItemInstance(String flowInstance, String itemInstance) {
		// The item instance is not consulted, so the result is that of marking the whole run
		// killed.
		return killFlowInstance(flowInstance);
	}

	public boolean killFlowInstance(String flowInstance) {
		FlowHistory run = findRun(flowInstance);
		if (run == null) {
			return false;
		}
		run.setState(FlowHistory.STATE_KILLED, "Killed", 0);
		return true;
	}

	public boolean pauseFlowInstance(String flowInstance) {
		FlowHistory run = findRun(flowInstance);
		if (run == null) {
			return false;
		}
		// Pausing uses the same state as holding; only the status text "Paused" tells the two
		// apart.
		run.setState(FlowHistory.STATE_HELD, "Paused", 0);
		return true;
	}

	public boolean resumeFlowInstance(String flowInstance) {
		FlowHistory run = findRun(flowInstance);
		if (run == null) {
			return false;
		}
		run.setState(FlowHistory.STATE_WAITING, "Waiting", 0);
		return true;
	}

	/** No job of a run has written output here, since the server runs none. */
	public StringBuffer getStandardOut(String flowInstance, String jobInstance) {
		// A known run gives an empty buffer and an unknown one gives null, so callers can tell the
		// two cases apart.
		return findRun(flowInstance) != null ? new StringBuffer() : null;
	}

	public StringBuffer getStandardError(String flowInstance, String jobInstance) {
		return findRun(flowInstance) != null ? new StringBuffer() : null;
	}

	/** The server renders jobs itself; it has no separate renderers. */
	public List<JobRendererInfo> getJobRenderers(String schedulerId) {
		return new ArrayList<JobRendererInfo>();
	}

	/** The runs that are running or waiting, as run history items. */
	public List<RunHistory> getRunningJobs(String schedulerId, String user) {
		List<RunHistory> out = new ArrayList<RunHistory>();
		for (FlowHistory run : getFlowHistoryList(user, 0)) {
			// Runs in any other state are left out.
			if (run.getState() == FlowHistory.STATE_RUNNING || run.getState() == FlowHistory.STATE_WAITING) {
				RunHistory item = new RunHistory();
				// The start time of the run is copied into a calendar in the default time zone,
				// which is what the run history item takes.
				Calendar start = new GregorianCalendar();
				start.setTime(run.getStartTime());
				item.setStartTimeDataBinding(start);
				item.setItemNameDataBinding(run.getInstanceName());
				item.setParentNameDataBinding(run.getFlowName());
				item.setUserNameDataBinding(user);
				// For example, a run in STATE_RUNNING gets COMPLETION_CODE_RUNNING and one in
				// STATE_WAITING gets COMPLETION_CODE_WAITING.
				item.setCompletionCodeDataBinding(run.getState() == FlowHistory.STATE_RUNNING
						? RunHistory.COMPLETION_CODE_RUNNING : RunHistory.COMPLETION_CODE_WAITING);
				out.add(item);
			}
		}
		return out;
	}

	/** The flows the server holds. */
	public List<ScheduledFlowInfo> getScheduledFlows(String schedulerId, String user) {
		List<ScheduledFlowInfo> out = new ArrayList<ScheduledFlowInfo>();
		for (String name : getFlowNames()) {
			// The flow name serves as both the first and second argument.
			out.add(new ScheduledFlowInfo(name, name, user, null));
		}
		return out;
	}

	private boolean setLatestRunState(String flowname, int state, String status) {
		FlowInfo flow = findFlow(flowname);
		if (flow == null) {
			return false;
		}
		List<FlowHistory> runs = getFlowHistoryList(flow);
		if (runs.isEmpty()) {
			return false;
		}
		// Only the first element of the list getFlowHistoryList returns is changed; all other runs
		// of the flow keep their state.
		runs.get(0).setState(state, status, 0);
		return true;
	}
}
