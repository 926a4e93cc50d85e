/*
 * One serializable filter row tying a DataItemRO to an operator, option flags and its list of
 * values.
 */
package com.ralnoro.analytics.mo.model.scenario.convertForReports;

import java.io.Serializable;
import java.util.List;

class FilterCriteriaRO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int rowIndex;
	public DataItemRO dataItem;
	public String operator;
	public String dateType;
	public boolean useMetadataParsing;
	public boolean negated;
	public boolean includeMissingValues = false;
	public String logicalOperator;
	/**
	 * Entries may be discrete or interval subclass instances.
	 */
	public List<FilterCriteriaValueRO> values;
}
