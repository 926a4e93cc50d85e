/*
 * Filter value given as a range, each end carrying its own inclusive flag.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

class FilterCriteriaIntervalValueRO extends FilterCriteriaValueRO {
	public Object minValue;
	public boolean minInclusive;
	public Object maxValue;
	public boolean maxInclusive;
}
