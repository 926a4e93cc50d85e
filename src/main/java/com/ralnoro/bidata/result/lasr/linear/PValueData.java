/*
 * Holds one significance-test row of a linear model result: the term's variable, interaction,
 * label and levels, its test statistics, and both the raw p-value and a copy clamped to a
 * precision limit. The constructor computes the negative base-10 log and the clamped values once.
 * copy() goes through the protected copy constructor, which takes those derived values over
 * instead of recomputing them. compareTo orders rows by p-value type, then by label and levels or
 * by significance depending on sortOnPValue, then by further tie-breakers, and equals means
 * compareTo returns zero.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.List;

public class PValueData extends ComparableData implements Comparable<PValueData>, ICopyable {

	public PValueData(ModelVariable variable, ModelInteraction interaction, String label, boolean missValue, double pValue, double df, double ss,
			double ms, double fValue, double pValuePrecision, boolean sortOnPValue, PValueType pValueType, boolean isReject, List<LevelValue> levelValues) {
		super();
		this.variable = variable;
		this.interaction = interaction;
		this.label = label;
		this.missValue = missValue;
		this.realPValue = pValue;
		// A p-value of 0 gives +Infinity here, which the clamp below then caps at the precision
		// limit.
		this.realNegativeLogPValue = -Math.log10(pValue);
		this.df = df;
		this.ss = ss;
		this.ms = ms;
		this.fValue = fValue;
		this.sortOnPValue = sortOnPValue;

		// A NaN p-value makes both the shown p-value and its log 0.0, while the real fields keep
		// the NaN.
		if (Double.isNaN(realPValue)) {
			this.negativeLogPValue = 0.0;
			this.pValue = 0.0;
		} else {
			// With pValuePrecision 10 and pValue 1e-12, the log is 12, above 10. negativeLogPValue
			// becomes 10 + 10^-11 and pValue becomes 10^-10.00000000001, just under 1e-10. Values
			// at or below the limit pass through unchanged.
			if (this.realNegativeLogPValue > pValuePrecision) {
				this.negativeLogPValue = pValuePrecision + Math.pow(10, -(pValuePrecision + 1));
				this.pValue = Math.pow(10, -this.negativeLogPValue);
			} else {
				this.negativeLogPValue = this.realNegativeLogPValue;
				this.pValue = this.realPValue;
			}
		}

		this.pValueType = pValueType;
		this.isReject = isReject;
		// The list is copied through ICopyable.deepCopyList, so later changes to the caller's list
		// are not seen here.
		this.levelValues = ICopyable.deepCopyList(levelValues);
	}

	/**
	 * Copies the clamped and real values as stored, so no pValuePrecision is needed and the copy
	 * matches the source exactly.
	 */
	protected PValueData(PValueData source) {
		super();
		this.variable = source.variable;
		this.interaction = source.interaction;
		this.label = source.label;
		this.missValue = source.missValue;
		this.pValue = source.pValue;
		this.negativeLogPValue = source.negativeLogPValue;
		this.df = source.df;
		this.ss = source.ss;
		this.ms = source.ms;
		this.fValue = source.fValue;
		this.realPValue = source.realPValue;
		this.realNegativeLogPValue = source.realNegativeLogPValue;
		this.sortOnPValue = source.sortOnPValue;
		this.pValueType = source.pValueType;
		this.isReject = source.isReject;
		this.levelValues = ICopyable.deepCopyList(source.levelValues);
	}

	@Override
	public PValueData copy() {
		return new PValueData(this);
	}

	private final ModelVariable variable;

	private final ModelInteraction interaction;

	private final String label;

	private final boolean missValue;

	/**
	 * The p-value after clamping; see realPValue for the value as given.
	 */
	private final double pValue;

	private final double negativeLogPValue;

	private final double df;

	private final double ss;

	private final double ms;

	private final double fValue;

	/**
	 * The p-value exactly as passed in, before any clamping or NaN replacement.
	 */
	private final double realPValue;

	private final double realNegativeLogPValue;

	/**
	 * When true, compareTo ranks by significance before label and levels; when false, it ranks by
	 * label and levels first.
	 */
	private final boolean sortOnPValue;

	private final PValueType pValueType;

	private final boolean isReject;

	private final List<LevelValue> levelValues;

	public enum PValueType {
		all, spline, measure, category
	}

	public ModelVariable getVariable() {
		return variable;
	}

	public ModelInteraction getInteraction() {
		return interaction;
	}

	public String getLabel() {
		return label;
	}

	public boolean isMissValue() {
		return missValue;
	}

	public double getPValue() {
		return pValue;
	}

	public double getNegativeLogPValue() {
		return negativeLogPValue;
	}

	public double getDf() {
		return df;
	}

	public double getSs() {
		return ss;
	}

	public double getMs() {
		return ms;
	}

	public double getFValue() {
		return fValue;
	}

	public boolean isSortOnPValue() {
		return sortOnPValue;
	}

	public double getRealPValue() {
		return realPValue;
	}

	public double getRealNegativeLogPValue() {
		return realNegativeLogPValue;
	}

	public PValueType getPValueType() {
		return pValueType;
	}

	public boolean isParametric() {
		// True for all, measure and category, and also when pValueType is null; only spline gives
		// false.
		return (pValueType != PValueType.spline);
	}

	public boolean isReject() {
		return isReject;
	}

	public List<LevelValue> getLevelValues() {
		return levelValues;
	}

	/**
	 * Appends each level's formatted text after the label, separated by spaces. For example, label
	 * "Region" with levels "East" and "2" gives "Region East 2".
	 */
	public String getLabelWithLevels() {
		String retval = label;

		if (levelValues != null) {
			for (LevelValue levelValue : this.levelValues) {
				retval += (" " + levelValue.getLevelFormatted());
			}
		}

		return retval;
	}

	@Override
	public int compareTo(PValueData other) {

		int retval = 0;

		// The p-value type is always the first sort key, so rows of different types never
		// interleave.
		retval = compareObject(pValueType, other.pValueType);

		// Are they different levels of the model?
		if ((retval == 0) && !sortOnPValue) {
			retval = compareString(label, other.label);

			if (retval == 0) {
				retval = compareList(levelValues, other.levelValues);
			}
		}

		// Is one of them clearly more significant than the other?
		if (retval == 0) {
			// Uses the unclamped log, so p-values beyond the precision limit still sort apart even
			// though their shown values are identical.
			retval = compareDouble(this.realNegativeLogPValue, other.realNegativeLogPValue);
		}

		// if we are sorting on pValue and the p values are the same, sort anew on
		// base labels
		if ((retval == 0) && sortOnPValue) {
			retval = compareString(label, other.label);

			if (retval == 0) {
				retval = compareList(levelValues, other.levelValues);
			}
		}

		// A row with missValue set sorts after an otherwise tied row without it.
		if (retval == 0) {
			if ((missValue && other.missValue) || (!missValue && !other.missValue)) {
				retval = 0;
			} else {
				if (missValue) {
					retval = 1;
				} else {
					retval = -1;
				}
			}
		}

		if (retval == 0) {
			retval = compareObject(pValueType, other.pValueType);
		}

		// A rejected row sorts before an otherwise tied row that is not rejected.
		if (retval == 0) {
			if (isReject) {
				if (other.isReject) {
					retval = 0;
				} else {
					retval = -1;
				}
			} else {
				if (other.isReject) {
					retval = 1;
				}
			}
		}

		if (retval == 0) {
			// The variable is the final tie-breaker. interaction, df, ss, ms and fValue are never
			// compared.
			retval = compareObject(variable, other.variable);
		}

		return retval;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(df);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(fValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((interaction == null) ? 0 : interaction.hashCode());
		result = prime * result + (isReject ? 1231 : 1237);
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + ((levelValues == null) ? 0 : levelValues.hashCode());
		result = prime * result + (missValue ? 1231 : 1237);
		temp = Double.doubleToLongBits(ms);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(negativeLogPValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(pValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((pValueType == null) ? 0 : pValueType.hashCode());
		temp = Double.doubleToLongBits(realNegativeLogPValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(realPValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (sortOnPValue ? 1231 : 1237);
		temp = Double.doubleToLongBits(ss);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((variable == null) ? 0 : variable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PValueData other = (PValueData) obj;
		// Because this relies on compareTo, rows that differ only in interaction, df, ss, ms or
		// fValue count as equal.
		return (compareTo(other) == 0);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PValueData [variable=");
		builder.append(variable);
		builder.append(", interaction=");
		builder.append(interaction);
		builder.append(", label=");
		builder.append(label);
		builder.append(", missValue=");
		builder.append(missValue);
		builder.append(", pValue=");
		builder.append(pValue);
		builder.append(", negativeLogPValue=");
		builder.append(negativeLogPValue);
		builder.append(", df=");
		builder.append(df);
		builder.append(", ss=");
		builder.append(ss);
		builder.append(", ms=");
		builder.append(ms);
		builder.append(", fValue=");
		builder.append(fValue);
		builder.append(", realPValue=");
		builder.append(realPValue);
		builder.append(", realNegativeLogPValue=");
		builder.append(realNegativeLogPValue);
		builder.append(", sortOnPValue=");
		builder.append(sortOnPValue);
		builder.append(", pValueType=");
		builder.append(pValueType);
		builder.append(", isReject=");
		builder.append(isReject);
		builder.append(", levelValues=");
		builder.append(levelValues);
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}
}
