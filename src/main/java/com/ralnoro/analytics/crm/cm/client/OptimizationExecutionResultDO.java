/*
 * Carries one ExecutionStatusDO for an optimization execution; the status stays null until
 * setStatus is called.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class OptimizationExecutionResultDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	private ExecutionStatusDO _status;

	public ExecutionStatusDO getStatus() {
		return _status;
	}
	public void setStatus(ExecutionStatusDO status) {
		_status = status;
	}
}
