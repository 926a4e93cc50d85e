/*
 * Holds a scenario's measures in three groups: input data, precalculated and calculated. Removed
 * calculated measures are kept in their own list, and a dirty flag marks edits. All lists start as
 * empty ArrayLists.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioMeasuresVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public boolean dirty;
	public List<MeasureVO> inputDataMeasures = new ArrayList<MeasureVO>();
	public List<MeasureVO> preCalculatedMeasures = new ArrayList<MeasureVO>();
	public List<MeasureVO> calculatedMeasures = new ArrayList<MeasureVO>();
	public List<MeasureVO> deletedCalculatedMeasures = new ArrayList<MeasureVO>();	
}
