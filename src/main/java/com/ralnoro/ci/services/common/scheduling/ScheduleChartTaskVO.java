/*
 * Serializable chart row: a task label, its start and end dates, and its markers.
 */
package com.ralnoro.ci.services.common.scheduling;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ScheduleChartTaskVO implements Serializable{
	public static final long serialVersionUID = 1L;

	public String task;
	public Date startDate;
	public Date endDate;
	public List<ScheduleChartMarkerVO> markers;
}
