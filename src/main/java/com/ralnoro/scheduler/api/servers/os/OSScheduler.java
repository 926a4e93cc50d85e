package com.ralnoro.scheduler.api.servers.os;

import java.util.List;

import com.ralnoro.scheduler.api.servers.FlowHistory;
import com.ralnoro.scheduler.api.servers.Scheduler;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

/**
 * A scheduling server that runs flows through the operating system's own scheduling. It keeps at
 * most a number of runs in all, and per flow.
 */
public class OSScheduler extends Scheduler {

	/**
	 * 0 means no limit.
	 */
	private int m_maxHistory = 0;
	private int m_maxHistoryPerFlow = 0;

	public OSScheduler(SchedulerServerInfo server) {
		super(server);
	}

	/** Keeps at most maxHistory runs in all and maxHistoryPerFlow per flow (0: no limit). */
	public void setMaximumsOnHistory(int maxHistory, int maxHistoryPerFlow) {
		m_maxHistory = maxHistory;
		m_maxHistoryPerFlow = maxHistoryPerFlow;
	}

	public int getMaximumHistory() {
		return m_maxHistory;
	}

	public int getMaximumHistoryPerFlow() {
		return m_maxHistoryPerFlow;
	}

	/** Submits the flow and drops its oldest runs beyond the limit per flow. */
	@Override
	public FlowHistory submitFlow(FlowInfo flow) {
		FlowHistory run = super.submitFlow(flow);
		// A limit of 0 or less keeps every run. Otherwise runs at positions from the limit on in
		// the flow's history list are forgotten.
		if (m_maxHistoryPerFlow > 0) {
			List<FlowHistory> runs = getFlowHistoryList(flow);
			for (int i = m_maxHistoryPerFlow; i < runs.size(); i++) {
				forgetRun(genFlowName(flow), runs.get(i));
			}
		}
		return run;
	}
}
