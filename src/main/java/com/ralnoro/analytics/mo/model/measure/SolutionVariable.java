package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

/**
 * A variable that can be written to the solution table of a scenario: a measure or a measure
 * filter, with its expression and whether it is selected. Solution variables sort by name.
 */
public class SolutionVariable implements Serializable, Comparable<SolutionVariable> {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the measure or measure filter. */
	private int id = 0;

	/** The name, in its user friendly form. */
	private String name = "";

	/** The expression, in its parsed form. */
	private String expression = "";

	/** The type of the measure. */
	private MeasureType measureType;

	/** The type of the measure values. */
	private MeasureValueType measureValueType;

	/** Where the variable comes from. */
	private int originCode = 0;

	/** True when the variable is written to the solution table. */
	private boolean selected = false;

	/**
	 * A new variable has id 0, empty name and expression, and origin code 0, and is not selected.
	 * Both type fields start null.
	 */
	public SolutionVariable() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpression() {
		return this.expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public MeasureType getMeasureType() {
		return this.measureType;
	}

	public void setMeasureType(MeasureType measureType) {
		this.measureType = measureType;
	}

	public MeasureValueType getMeasureValueType() {
		return this.measureValueType;
	}

	public void setMeasureValueType(MeasureValueType measureValueType) {
		this.measureValueType = measureValueType;
	}

	public int getOriginCode() {
		return this.originCode;
	}

	public void setOriginCode(int originCode) {
		this.originCode = originCode;
	}

	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * Only selected variables are written to the solution table.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Solution variables sort by name, ignoring case; a null name sorts first.
	 */
	@Override
	public int compareTo(SolutionVariable other) {
		// A null name compares as the empty string, so it sorts together with empty names, ahead
		// of every non-empty name.
		String name1 = this.name == null ? "" : this.name;
		String name2 = other.name == null ? "" : other.name;
		// Names that differ only in case, such as "Sales" and "SALES", compare as 0. A sorted set
		// or map keyed by these variables keeps only one of them.
		return name1.compareToIgnoreCase(name2);
	}

}
