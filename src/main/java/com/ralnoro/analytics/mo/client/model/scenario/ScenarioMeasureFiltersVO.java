/*
 * Holds a scenario's measure filters in customer and communication lists. Removed filters are kept
 * in separate deleted lists so the removals can be passed on, and a dirty flag marks edits. All
 * four lists start as empty ArrayLists.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureFilterVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ScenarioMeasureFiltersVO extends BaseVO {
	public static final long serialVersionUID = 1L;	
	public boolean dirty;
	public List<MeasureFilterVO> customerFilters = new ArrayList<MeasureFilterVO>();
	public List<MeasureFilterVO> communicationFilters = new ArrayList<MeasureFilterVO>();
	public List<MeasureFilterVO> deletedCustomerFilters = new ArrayList<MeasureFilterVO>();
	public List<MeasureFilterVO> deletedCommunicationFilters = new ArrayList<MeasureFilterVO>();
}
