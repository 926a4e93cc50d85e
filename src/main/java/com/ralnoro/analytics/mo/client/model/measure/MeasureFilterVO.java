/*
 * Transfer object for one named measure filter; Jackson ignores unknown JSON properties when it
 * reads this object.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MeasureFilterVO extends BaseVO{

	public static final long serialVersionUID = 1L;

	/**
	 * Stays at -1 until a value is assigned.
	 */
	public int uiTempId = -1;
	public int id;
	public boolean dirty;
	public String name = "";
	public int typeCode;
	/**
	 * Starts as an empty list, so a new filter has no null criteria list.
	 */
	public List<FilterCriteriaVO> measureFilter = new ArrayList<FilterCriteriaVO>();
	public String measureFilterString;
	public boolean selectedSolutionVariable;
}
