package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * The outcome of executing a communication or an optimization: one of the scheduler's execute
 * statuses (ScheduleProxyConst.EXECUTE_STATUS_SUCCESS, EXECUTE_STATUS_FAILED, ...).
 */
public class ExecutionStatusDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private final String _status;

	/**
	 * Fixed at construction; toString returns it, so the object prints as the bare status.
	 */
	public ExecutionStatusDO(String status)
	{
		_status = status;
	}

	public String getStatus()
	{
		return _status;
	}

	@Override
	public String toString()
	{
		return _status;
	}
}
