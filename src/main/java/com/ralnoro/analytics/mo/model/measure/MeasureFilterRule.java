/*
 * Holds one row of a filter: the measure it tests, a boolean operator (AND by default), negation
 * and missing-value flags, and a list of value conditions kept sorted by sub-index.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.operators.BooleanOperator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MeasureFilterRule extends PersistantModel 
		implements Serializable, ICopyable {

	private static final long serialVersionUID = 1L;
	/**
	 * Position among the filter's rules; MeasureFilter.setRules sorts by this value.
	 */
	private int rowIndex;

	private IMeasure measure;
	private BooleanOperator booleanOperator = BooleanOperator.AND;
	private boolean negated = false;
	private boolean includeMissingValues = false;

	private List<MeasureFilterRuleValues> values = new ArrayList<MeasureFilterRuleValues>();

	/**
	 * Shallow copy: the new rule has its own fields but shares the measure and the values list
	 * with this one.
	 */
	public MeasureFilterRule copy() {
		MeasureFilterRule copy = new MeasureFilterRule();
		copy.setId(this.getId());
		copy.rowIndex = this.rowIndex;
		copy.measure = this.measure;

		copy.booleanOperator = booleanOperator;
		copy.negated = negated;
		copy.includeMissingValues = includeMissingValues;
		copy.values = values;

		return copy;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int orderIndex) {
		this.rowIndex = orderIndex;
	}

	public IMeasure getMeasure() {
		return measure;
	}

	public void setMeasure(IMeasure measure) {
		this.measure = measure;
	}

	public BooleanOperator getBooleanOperator() {
		return booleanOperator;
	}

	public void setBooleanOperator(BooleanOperator booleanOperator) {
		this.booleanOperator = booleanOperator;
	}

	/**
	 * The flag is a primitive boxed on return; the Boolean setters unbox their argument, so
	 * passing null throws NullPointerException.
	 */
	public Boolean isNegated() {
		return negated;
	}

	public void setNegated(Boolean negated) {
		this.negated = negated;
	}

	public Boolean isIncludeMissingValues() {
		return includeMissingValues;
	}

	public void setIncludeMissingValues(Boolean includeMissingValues) {
		this.includeMissingValues = includeMissingValues;
	}

	public List<MeasureFilterRuleValues> getValues() {
		return values;
	}

	/**
	 * Stores the list, then sorts it in place by ascending sub-index when it is not null; a null
	 * list is kept as given.
	 */
	public void setValues(List<MeasureFilterRuleValues> values) {
		this.values = values;
		// sort by row order ascending
		if (values != null) {
			Collections.sort(values, new Comparator<MeasureFilterRuleValues>() {
				public int compare(MeasureFilterRuleValues rule1,
						MeasureFilterRuleValues rule2) {
					return Integer.valueOf(rule1.getRowSubIndex()).compareTo(
							Integer.valueOf(rule2.getRowSubIndex()));
				}
			});
		}
	}
}
