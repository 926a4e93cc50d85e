/*
 * Statistics attached to a filter value, a count and a percent figure; unknown JSON properties are
 * ignored on read.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriteriaValueMetadataVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public long   count;
    public double percent;
}
