/*
 * Holds one variable's rank and importance in a model as a mutable value that is filled through
 * setters; copy() returns a new instance with the same values.
 */
package com.ralnoro.bidata.query.modelComparison;

/**
 * Variable importance of one variable in a model: its rank and importance.
 */
public class McVariableImportanceData implements IMcVariableImportanceData {

	private String variable;
	/**
	 * The rank is kept as a double, not an int, and like importance it stays 0.0 until set.
	 */
	private double rank;
	private double importance;

	public McVariableImportanceData() {
		super();
	}

	/**
	 * Copy Constructor
	 *
	 * @param other Other object
	 */
	public McVariableImportanceData(McVariableImportanceData other) {
		// All three fields are copied directly, and the shared variable name is an immutable
		// string.
		variable = other.variable;
		rank = other.rank;
		importance = other.importance;
	}

	@Override
	public McVariableImportanceData copy() {
		return new McVariableImportanceData(this);
	}

	@Override
	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	@Override
	public double getRank() {
		return rank;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	@Override
	public double getImportance() {
		return importance;
	}

	public void setImportance(double importance) {
		this.importance = importance;
	}

	@Override
	public String toString() {
		return "McVariableImportanceData [variable=" + variable + ", rank=" + rank + ", importance=" + importance + "]";
	}
}
