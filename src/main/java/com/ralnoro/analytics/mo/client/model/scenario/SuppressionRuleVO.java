/*
 * Carries one named rule with a selection flag, change flags and two filters. Each filter is held
 * both as a list of FilterCriteriaVO and as a string.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.filterCriteria.FilterCriteriaVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuppressionRuleVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public int id;
	public String name;
	/**
	 * Its field initializer makes this start true, while the other booleans start false.
	 */
	public boolean selected = true;
	public boolean dirty;
    public boolean dirtyCustomerFilter = false;
	
	public List<FilterCriteriaVO> customerFilter;
    public boolean dirtyCommunicationFilter = false;
	
	public List<FilterCriteriaVO> communicationFilter;

	/**
	 * This is set apart from customerFilter, and the class does not derive either one from the
	 * other. The same holds for communicationFilterString and communicationFilter.
	 */
	public String customerFilterString;
    
    public String communicationFilterString;
	
	public SuppressionRuleVO() {
		super();
		name = "";
		dirtyCustomerFilter = false;
		customerFilter = new ArrayList<FilterCriteriaVO>();
		dirtyCommunicationFilter = false;
		communicationFilter = new ArrayList<FilterCriteriaVO>();
		customerFilterString = ""; 
		communicationFilterString = "";  
	}
}
