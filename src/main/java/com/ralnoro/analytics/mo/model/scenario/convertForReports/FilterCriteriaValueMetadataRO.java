/*
 * Serializable pair of a long count and an int percent attached to a filter value.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

import java.io.Serializable;

class FilterCriteriaValueMetadataRO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public long count;
	public int percent;
}
