/*
 * One discrete filter value: the raw actualValue, its display string, and selected and
 * metadataValue flags.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriteriaDiscreteValueVO extends FilterCriteriaValueVO {
    public boolean selected;
    public boolean metadataValue;
    public Object actualValue;
    public String formattedValue;    
}
