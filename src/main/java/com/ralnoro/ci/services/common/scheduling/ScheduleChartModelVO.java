/*
 * Serializable chart payload: two Boolean flags and the task rows, each carrying its own markers.
 */
package com.ralnoro.ci.services.common.scheduling;

import java.io.Serializable;
import java.util.List;

public class ScheduleChartModelVO implements Serializable{
	public static final long serialVersionUID = 1L;

	public Boolean hasSchedulePermissions;
	public Boolean showSummaryChart;

	public List<ScheduleChartTaskVO> chartTasks;

}
