/*
 * Returns the result of promoting a solution: a success flag, the communication count, and the
 * data set, library, group and business context names. It also embeds the scenario itself, so the
 * scenario's whole object graph travels with the result.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PromotedSolutionResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public boolean promoteSuccessful;	
	public int numberCommunications;
	public String promotedSolutionDataSetName = "";
	public String promotedSolutionLibraryName = "";
	public String inputDataLibraryName = "";
	public boolean inputDataCreatedByMA;
	public String optimizationGroupId = "";
	public String businessContext = "";
	public ScenarioVO scenarioVO;
}
