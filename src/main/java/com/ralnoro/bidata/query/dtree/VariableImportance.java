package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.ComparableData;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

/**
 * Holds information about the importance of a variable.
 */
public class VariableImportance  extends ComparableData
	implements ICopyable, Comparable<VariableImportance> {
	
	/** The name of the result table for the DTree variable importance statistics. */
	public static final String DTREE_RESULT_TABLE = "DTreeVarStatInfo";
	
	/** The name of the column in decision tree results that holds the variable. */
	public static final String DTREE_VARIABLE_COL = "Variable";
	
	/** The name of the column in decision tree results that holds the chi-square importance. */
	public static final String DTREE_CHI_SQUARE_IMPORTANCE_COL = "LogWorthChiSq";
	
	/** The name of the column in decision tree results that holds the G2 importance. */
	public static final String DTREE_G2_IMPORTANCE_COL = "G2";
	
	/** The name of the column in decision tree results that holds the interval importance. */
	public static final String DTREE_INTERVAL_IMPORTANCE_COL = "Gain";
	
	/** The name of the result table for the transform variable importance statistics. */
	public static final String TRANSFORM_RESULT_TABLE = "VarTransInfo";
	
	/** The name of the column in transform results that holds the variable. */
	public static final String TRANSFORM_VARIABLE_COL = "Variable";
	
	/** The name of the column in transform results that holds the variable importance. */
	public static final String TRANSFORM_IMPORTANCE_COL = "RelVarImportance";

	/**
	 * The label that identifies this variable.
	 */
	private final String label;

	/** The importance, a.k.a. significance. */
	private double importance;

	/** The standard deviation of the importance. */
	private final double std;

	public VariableImportance(String variableLabel, double varImportance, double std) {
		this.label=variableLabel;
		this.importance=varImportance;
		this.std=std;
	}

	/**
	 * Copy Constructor. Scales importance based on the max importance for the group.
	 * 
	 * @param from
	 *            source from which to copy data
	 * @param maxImportance
	 *            the importance to scale by; ignored if 0
	 */
	public VariableImportance(final VariableImportance from, double maxImportance) {
		// Divides by maxImportance so the group's largest importance becomes 1; for example 3.0
		// with a max of 6.0 gives 0.5. A max of 0 leaves the value unscaled rather than dividing
		// by zero.
		super();
		this.label=from.label;
		
		//normalize this to 0 to 1 so that others can be relative to it
		if (maxImportance !=0){
			this.importance = from.importance/maxImportance;
		} else {
			this.importance = from.importance;
		}
		
		this.std=from.std;
	}

	/**
	 * Copy constructor. 
	 * @param from
	 *            source from which to copy data
	 */
	protected VariableImportance(VariableImportance from) {
		// Unlike the scaling constructor, this keeps importance unchanged.
		super();
		
		//For copy constructor, the importances are not relative
		label=from.label;
		importance=from.importance;
		std=from.std;
	}

	/**
	 * Copy and return new object.
	 * 
	 * @return new copy
	 */
	@Override
	public VariableImportance copy() {
		return new VariableImportance(this);
	}

	public String getLabel() {
		return label;
	}

	public double getVarImportance() {
		return importance;
	}

	public double getStd() {
		return std;
	}

	/**
	 * Adds to the current importance, which changes the hash code and ordering, so an instance
	 * must not be changed while held in a hashed or sorted collection.
	 */
	public void updateImportance(double update) {
		importance += update;
	}
	
	/**
	 * Compare method for VariableImportance.
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(VariableImportance other) {
		// Orders by importance, then label, then std, so only fully equal values compare as 0.
		int retval = 0;
		retval = compareDouble(importance, other.importance);
		if (retval == 0) {
			retval = compareString(label, other.label);
			if (retval == 0) {
				retval = compareDouble(std, other.std);
			}
		}

		return retval;
	}

	/**
	 * Compare Double for VariableImportance.
	 * A value of 0 compares greater than any non-zero value.
	 * 
	 * {@inheritDoc}
	 * 
	 * @see com.ralnoro.bidata.query.ComparableData#compareDouble(java.lang.Double, java.lang.Double)
	 */
	@Override
	protected int compareDouble(Double d, Double od) {
		// Zero sorts after every non-zero value, so a variable with no importance lands last in an
		// ascending sort; for example 0 against 0.2 returns 1.
		int retval;
		if (d.doubleValue() == 0) {
			if (od.doubleValue() == 0) {
				retval = 0;
			} else {
				retval = 1;
			}
		} else {
			if (od.doubleValue() == 0) {
				retval = -1;
			} else {
				// Only two non-zero values reach the base comparison.
				retval = super.compareDouble(d, od);
			}
		}
		return retval;
	}

	/**
	 * Hashes the same three fields that equals compares, keeping the two consistent.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(std);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(importance);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VariableImportance other = (VariableImportance) obj;
		// Bitwise comparison makes NaN equal to NaN and tells 0.0 from -0.0, matching hashCode.
		if (Double.doubleToLongBits(std) != Double.doubleToLongBits(other.std))
			return false;
		if (Double.doubleToLongBits(importance) != Double.doubleToLongBits(other.importance))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VariableImportance [label=");
		builder.append(label);
		builder.append(", importance=");
		builder.append(importance);
		builder.append(", std=");
		builder.append(std);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
