/*
 * Serializable value holder for one chart point: its scheduled and execution dates, offset,
 * status, type and deletion details.
 */
package com.ralnoro.ci.services.common.scheduling;

import java.io.Serializable;
import java.util.Date;

public class ScheduleChartMarkerVO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public Date scheduledDate;
	public Date executionDate;
	public ScheduleOffsetVO scheduleOffset;
	public String status;
	public String type;
	public String deleteUser;
	public Date deletionDate;
}
