/*
 * Carries the scheduling state of one flow: its id, whether a schedule exists and has been
 * submitted, and the name of its calendar.
 */
package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * class to support a detail of info about the scheduling info of a flow.
 */
public class SchedulingInfoDO extends BaseDO 
{
	private static final long serialVersionUID = 1L;
	
  private String _flowId;
  /**
   * Both flags stay false when the no-argument constructor is used, until their setters are
   * called.
   */
  private boolean _submitted = false;
  private boolean _exists = false;
  private String _calendarName;

  public SchedulingInfoDO()
	{
		super();
	}
  
	/**
	 * Argument order is id, submitted, exists, calendar. The two booleans are easy to swap, so
	 * check the order at each call site.
	 */
	public SchedulingInfoDO(String flowId, boolean submitted, boolean exists, String calendar)
	{
		super();
    _flowId = flowId;
    _submitted = submitted;
    _exists = exists;
    _calendarName = calendar;
	}
  
	public String getFlowId() 
  {
		return _flowId;
	}

	public void setFlowId(String flowId) 
  {
		_flowId = flowId;
	}

  public boolean getSubmitted()
  {
    return _submitted;
  }

	public void setSubmitted(boolean submitted) 
  {
		_submitted = submitted;
	}

  public boolean getExists()
  {
    return _exists;
  }


	public void setExists(boolean exists) 
  {
		_exists = exists;
	}


	public String getCalendarName() 
  {
		return _calendarName;
	}

	public void setCalendarName(String name) 
  {
		_calendarName = name;
	}

  
}
