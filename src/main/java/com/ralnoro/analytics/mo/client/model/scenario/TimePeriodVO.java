/*
 * Describes one named time period with its own id, an input data id, an int order and flags for
 * the earliest and last period. A new instance gets an empty name.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimePeriodVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public int id;
	public int inputDataId;
	public String name;
	public boolean earliestTimePeriod;
	public boolean lastTimePeriod;
	public int order;
	
	public TimePeriodVO() {
		super();
		name = "";
	}
}
