/*
 * Groups a scenario's filter rows into eight lists, split by subject (customer,
 * customer-communication, communication) and by measure kind. Each list starts empty rather than
 * null, so callers can add to it or iterate over it without null checks, unless a JSON payload
 * sets it to null.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioFilterCriteriaVO extends BaseVO {
    public static final long serialVersionUID = 1L;
    
    public List<FilterCriteriaVO> customerInputDataMeasureFilterCriteria = new ArrayList<>();
    public List<FilterCriteriaVO> customerCalculatedMeasureFilterCriteria = new ArrayList<>();
    public List<FilterCriteriaVO> customerMeasureFilterFilterCriteria = new ArrayList<>();
    
    /**
     * This group has no measure-filter list.
     */
    public List<FilterCriteriaVO> custCommInputDataMeasureFilterCriteria = new ArrayList<>();
    public List<FilterCriteriaVO> custCommCalculatedMeasureFilterCriteria = new ArrayList<>();
   
    public List<FilterCriteriaVO> communicationInputDataMeasureFilterCriteria = new ArrayList<>();
    public List<FilterCriteriaVO> communicationCalculatedMeasureFilterCriteria = new ArrayList<>();
    public List<FilterCriteriaVO> communicationMeasureFilterFilterCriteria = new ArrayList<>();
}
