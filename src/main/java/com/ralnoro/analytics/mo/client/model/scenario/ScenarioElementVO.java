/*
 * Identifies one scenario element by its name, with its type given both as an int code and as a
 * display string.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioElementVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String scenarioElementName = "";
	public int scenarioElementTypeCode;
	public String scenarioElementTypeString = "";
}
