/*
 * Single filter value with a selection flag and its raw and formatted forms.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

class FilterCriteriaDiscreteValueRO extends FilterCriteriaValueRO {
	public boolean selected;
	public Object actualValue;
	public String formattedValue;
	public boolean metadataValue;
}
