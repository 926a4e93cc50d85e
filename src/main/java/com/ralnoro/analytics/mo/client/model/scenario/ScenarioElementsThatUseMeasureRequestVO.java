/*
 * Asks which elements of a scenario use a measure, sending the scenario and the measure as the two
 * inputs.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioElementsThatUseMeasureRequestVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	public ScenarioVO scenarioVO;//scenario requesting based off of
	public MeasureVO measureVO;
	
}
