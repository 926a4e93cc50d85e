/*
 * Scenario counts for input data: a total count, a visible count and the visible scenario names;
 * the names list is null until set.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataScenarioCountsVO extends BaseVO {

    public int   totalCount = 0;
    public int   visibleCount = 0;
    public List<String> visibleScenarioNames;
}
