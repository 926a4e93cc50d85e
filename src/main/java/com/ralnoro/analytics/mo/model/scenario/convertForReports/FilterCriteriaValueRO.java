/*
 * Serializable base class for discrete and interval filter values, carrying the fields both share.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

import java.io.Serializable;

class FilterCriteriaValueRO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int rowSubIndex;
	public boolean missingValue;
	public FilterCriteriaValueMetadataRO metadata;
}
