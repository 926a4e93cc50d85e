/*
 * Carries one scenario's preferred-assignment state for an optimization group and an input data,
 * with display names and the assignment time. replacedPreferred and replacedScenarioId describe an
 * earlier preferred scenario.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreferredScenarioAssignmentVO extends BaseVO {
	
	public String optimizationGroupId = "";	
	public int inputDataId;
	public int scenarioId;
	public boolean preferred;
	public String owner = ""; 
	public String optimizationGroupName = "";
	public String scenarioName = "";
	public String description = "";
	public Timestamp assignedTimestamp;
	public boolean replacedPreferred = false;
	public int replacedScenarioId;
}
