/*
 * Serializable value condition inside a filter rule: a relational operator, EQUAL by default, with
 * a value and an end value that stay empty strings until set.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.operators.RelationalOperator;

import java.io.Serializable;

public class MeasureFilterRuleValues implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Order within its rule; MeasureFilterRule.setValues sorts by this value, ascending.
	 */
	private int rowSubIndex;
	private RelationalOperator relationalOperator = RelationalOperator.EQUAL;

	private String value = "";

	private String endValue = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	public void setRowSubIndex(int rowSubIndex) {
		this.rowSubIndex = rowSubIndex;
	}

	public int getRowSubIndex() {
		return this.rowSubIndex;
	}

	public void setRelationalOperator(RelationalOperator relationalOperator) {
		this.relationalOperator = relationalOperator;
	}

	public RelationalOperator getRelationalOperator() {
		return relationalOperator;
	}
}
