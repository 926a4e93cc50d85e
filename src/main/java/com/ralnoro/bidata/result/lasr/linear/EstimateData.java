/*
 * Holds one immutable parameter estimate row: the model variable, the effect label, the estimate
 * and a flag for a missing value. The natural order uses only label and estimate, while equals and
 * hashCode also use missValue and variable, so two rows can compare as 0 and still be unequal, and
 * a sorted set or map keyed by this class keeps only one of them.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.query.model.ModelVariable;

/**
 * One row of a parameter estimates table: the effect label and its estimate. Rows order by label,
 * then by estimate.
 */
public class EstimateData implements Comparable<EstimateData> {

	private final ModelVariable variable;
	private final String label;
	private final double estimate;
	private final boolean missValue;

	public EstimateData(ModelVariable variable, String label, double estimate, boolean missValue) {
		super();
		this.variable = variable;
		this.label = label;
		this.estimate = estimate;
		this.missValue = missValue;
	}

	public ModelVariable getVariable() {
		return variable;
	}

	public String getLabel() {
		return label;
	}

	public double getEstimate() {
		return estimate;
	}

	public boolean isMissValue() {
		return missValue;
	}

	@Override
	public int compareTo(EstimateData other) {
		int retval;
		// Null labels sort before every non-null label; two null labels tie and fall through to
		// the estimate.
		if (label == null) {
			retval = (other.label == null) ? 0 : -1;
		} else {
			retval = (other.label == null) ? 1 : label.compareTo(other.label);
		}
		if (retval == 0) {
			// A tie on label is broken by ascending estimate; for example, "x1" with 2.5 sorts
			// before "x1" with 3.0.
			retval = Double.compare(estimate, other.estimate);
		}
		return retval;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp = Double.doubleToLongBits(estimate);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (missValue ? 1231 : 1237);
		result = prime * result + ((variable == null) ? 0 : variable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EstimateData)) {
			return false;
		}
		EstimateData other = (EstimateData) obj;
		// Estimates are compared by bit pattern, as Double.equals does, so NaN equals NaN and 0.0
		// differs from -0.0, which agrees with hashCode.
		return Double.doubleToLongBits(estimate) == Double.doubleToLongBits(other.estimate)
				&& missValue == other.missValue
				&& (label == null ? other.label == null : label.equals(other.label))
				&& (variable == null ? other.variable == null : variable.equals(other.variable));
	}

	@Override
	public String toString() {
		return "EstimateData [label=" + label + ", estimate=" + estimate + ", missValue=" + missValue + "]";
	}
}
