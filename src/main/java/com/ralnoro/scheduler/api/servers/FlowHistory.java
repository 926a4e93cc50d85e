package com.ralnoro.scheduler.api.servers;

import java.util.Date;

/**
 * One run (instance) of a flow as a scheduling server keeps it: the server's id of the run, its
 * start and finish times, state, status text and error code.
 */
public class FlowHistory {

	/** State of a run that has been submitted and not yet started. */
	public static final int STATE_WAITING = 1;
	/** State of a run that has been held. */
	public static final int STATE_HELD = 2;
	/** State of a run that is running. */
	public static final int STATE_RUNNING = 3;
	/** State of a run that has ended. */
	public static final int STATE_DONE = 4;
	/** State of a run that was killed. */
	public static final int STATE_KILLED = 5;

	private final long m_id;
	private final String m_flowName;
	private final String m_schedulerFlowName;
	private final String m_instanceName;
	private Date m_startTime;
	private Date m_finishTime;
	private int m_state;
	private String m_status;
	private int m_errorCode;

	public FlowHistory(long id, String flowName, String schedulerFlowName, String instanceName, Date startTime) {
		m_id = id;
		m_flowName = flowName;
		m_schedulerFlowName = schedulerFlowName;
		m_instanceName = instanceName;
		m_startTime = startTime;
		// Every run starts waiting, with no finish time, error code 0, and status "Waiting".
		m_state = STATE_WAITING;
		m_status = "Waiting";
	}

	public long getID() { return m_id; }
	public String getFlowName() { return m_flowName; }
	public String getSchedulerFlowName() { return m_schedulerFlowName; }
	public String getInstanceName() { return m_instanceName; }
	public Date getStartTime() { return m_startTime; }
	public Date getFinishTime() { return m_finishTime; }
	public int getState() { return m_state; }
	public String getStatus() { return m_status; }
	public int getErrorCode() { return m_errorCode; }

	/** Records a change of state of the run; a run that has ended or was killed gets its finish time. */
	public void setState(int state, String status, int errorCode) {
		m_state = state;
		m_status = status;
		m_errorCode = errorCode;
		// The finish time is set only once, by the first end or kill. Later state changes, even
		// back to running, keep it.
		if ((state == STATE_DONE || state == STATE_KILLED) && m_finishTime == null) {
			m_finishTime = new Date();
		}
	}
}
