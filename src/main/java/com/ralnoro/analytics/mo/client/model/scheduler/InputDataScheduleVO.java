/*
 * Extends ScheduleVO with three string fields, each starting empty, and writes a constant voType
 * into its JSON.
 */
package com.ralnoro.analytics.mo.client.model.scheduler;

import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataScheduleVO extends ScheduleVO {
	public static final long serialVersionUID = 1L;

	/**
	 * Jackson treats this annotated private no-argument method as the getter for voType, so each
	 * serialized instance carries the constant. There is no matching setter or field.
	 */
	@JsonProperty("voType")
	private String addVoType() {
		return "inputDataSchedule";
	}

	// Additional properties specific to Optimization
	public String jobFlowId;
	public String dateTimeSentToSchedulerByUser;
	public String inputDataId;

	public InputDataScheduleVO() {
		jobFlowId = "";
		dateTimeSentToSchedulerByUser = "";
		inputDataId = "";
	}

}
