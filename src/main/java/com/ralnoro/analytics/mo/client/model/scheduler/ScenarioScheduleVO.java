/*
 * Extends ScheduleVO with promotion settings and an offset, and writes a constant voType into its
 * JSON through the annotated private method.
 */
package com.ralnoro.analytics.mo.client.model.scheduler;

import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioScheduleVO extends ScheduleVO {
	public static final long serialVersionUID = 1L;

	@JsonProperty("voType")
	private String addVoType() {
		return "scenarioSchedule";
	}

	// Additional properties specific to Promotion
	public boolean promoteAfterOptimized;
	public String promotedSolutionName;
	public String promotedSolutionDescription;
	public int offset;
	public boolean offsetValid;
	public int offsetUnits;
	
	/**
	 * The implicit super() runs the ScheduleVO no-argument constructor first. Only offsetValid and
	 * the two strings differ from Java defaults, and offsetValid starts true.
	 */
	public ScenarioScheduleVO() {
		promoteAfterOptimized = false;
		promotedSolutionName = "";
		promotedSolutionDescription = "";
		offset = 0;
		offsetValid = true;
		offsetUnits = 0;
	}
}
