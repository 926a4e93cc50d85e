/*
 * Answers the request for elements using a measure by echoing the measure and listing the matching
 * elements. The list starts empty and the success flag starts false.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioElementsThatUseMeasureResponseVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	public MeasureVO measureVO;
	public List<ScenarioElementVO> scenarioElements = new ArrayList<ScenarioElementVO>();
	/**
	 * Uses a boxed Boolean, so an explicit JSON null can set it to null; compare with
	 * Boolean.TRUE.equals rather than unboxing.
	 */
	public Boolean successful = false;
	
}
