/*
 * Data object holding the outcome of running one communication: its id, name, execution status and
 * a count. It has no logic beyond getters and setters.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class CommunicationExecutionResultDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	public CommunicationExecutionResultDO() {
		super();
	}
	/**
	 * Stores each argument through its setter. The no-arg constructor leaves all four fields null,
	 * and callers fill them in afterwards.
	 */
	public CommunicationExecutionResultDO(String communicationId, String communicationName, 	
			ExecutionStatusDO executionStatus, Long communicationCount) {
		super();
		this.setCommId(communicationId);
		this.setCommName(communicationName);
		this.setStatus(executionStatus);
		this.setCount(communicationCount);
	}
	
	private String _commId;
	
	private String _commName;
	
	private ExecutionStatusDO _status;
	
	/**
	 * Boxed Long, so the count can be null when it was never set.
	 */
	private Long _count;

	public String getCommId() {
		return _commId;
	}

	public void setCommId(String commId) {
		this._commId = commId;
	}

	public String getCommName() {
		return _commName;
	}

	public void setCommName(String commName) {
		this._commName = commName;
	}

	public ExecutionStatusDO getStatus() {
		return _status;
	}

	public void setStatus(ExecutionStatusDO status) {
		this._status = status;
	}

	public Long getCount() {
		return _count;
	}

	public void setCount(Long count) {
		this._count = count;
	}

	
}
