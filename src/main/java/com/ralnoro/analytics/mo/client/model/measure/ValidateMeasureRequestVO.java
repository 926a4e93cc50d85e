/*
 * Request object that carries a scenario and a measure. It has two boolean flags, both false by
 * default, for the name check and the formula check.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMeasureRequestVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	public ScenarioVO scenarioVO;
	public MeasureVO measureVO;
	public boolean validateName;
	public boolean validateFormula;
}
