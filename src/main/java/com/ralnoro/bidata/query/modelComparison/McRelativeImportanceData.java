/*
 * Holds one variable's relative importance in a model as a mutable value that is filled through
 * setters and read through the IMcRelativeImportanceData getters; copy() returns a new instance
 * with the same three values.
 */
package com.ralnoro.bidata.query.modelComparison;

/**
 * Relative importance of one variable in a model: importance and its standard deviation.
 */
public class McRelativeImportanceData implements IMcRelativeImportanceData {

	private String variable;
	/**
	 * Both numbers stay 0.0 until set, so an instance that was never filled reads as zero
	 * importance with zero deviation.
	 */
	private double importance;
	private double standardDeviation;

	public McRelativeImportanceData() {
		super();
	}

	/**
	 * Copy Constructor
	 *
	 * @param other Other object
	 */
	public McRelativeImportanceData(McRelativeImportanceData other) {
		// Only these three fields hold state; the variable name is shared with the source, and
		// strings cannot change.
		variable = other.variable;
		importance = other.importance;
		standardDeviation = other.standardDeviation;
	}

	@Override
	public McRelativeImportanceData copy() {
		return new McRelativeImportanceData(this);
	}

	@Override
	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	@Override
	public double getImportance() {
		return importance;
	}

	public void setImportance(double importance) {
		this.importance = importance;
	}

	@Override
	public double getStandardDeviation() {
		return standardDeviation;
	}

	public void setStandardDeviation(double standardDeviation) {
		this.standardDeviation = standardDeviation;
	}

	@Override
	public String toString() {
		return "McRelativeImportanceData [variable=" + variable + ", importance=" + importance
				+ ", standardDeviation=" + standardDeviation + "]";
	}
}
