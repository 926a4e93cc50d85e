/*
 * Base for discrete and interval filter values, holding a sub-row index, a missing-value flag and
 * metadata that may be null.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriteriaValueVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public int rowSubIndex;
    public boolean missingValue;
    public FilterCriteriaValueMetadataVO metadata; 
}
