/*
 * One range filter value with minimum and maximum bounds, each with a flag for whether that bound
 * is inclusive.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriteriaIntervalValueVO extends FilterCriteriaValueVO {
    public Object minValue;
    public boolean minInclusive;
    public Object maxValue;
    public boolean maxInclusive;
}
