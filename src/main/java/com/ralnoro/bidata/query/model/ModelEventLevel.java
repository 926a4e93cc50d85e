package com.ralnoro.bidata.query.model;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IPrettyPrintable;
import com.ralnoro.bidata.query.modelComparison.PrettyPrintLine;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of a classification target: the probability column the score code writes for it, the
 * level value as the score code names it, and the label shown for it.
 */
public class ModelEventLevel implements ICopyable, IPrettyPrintable {

	/**
	 * All fields are final and immutable, so instances never change and copies can share the
	 * strings.
	 */
	private final String outputVarName;
	private final String value;
	private final String label;

	public ModelEventLevel(String outputVarName, String value, String label) {
		this.outputVarName = outputVarName;
		this.value = value;
		this.label = label;
	}

	/**
	 * Copy constructor
	 *
	 * @param other Other object
	 */
	public ModelEventLevel(ModelEventLevel other) {
		// Copies field by field, so the copy equals the source.
		this(other.outputVarName, other.value, other.label);
	}

	@Override
	public ModelEventLevel copy() {
		return new ModelEventLevel(this);
	}

	@Override
	public List<PrettyPrintLine> getPrettyPrintLines() {
		List<PrettyPrintLine> retval = new ArrayList<>();
		retval.add(new PrettyPrintLine("outputVarName=" + outputVarName));
		retval.add(new PrettyPrintLine("value=" + value));
		retval.add(new PrettyPrintLine("label=" + label));
		IPrettyPrintable.wrapLines("ModelEventLevel", retval);
		return retval;
	}

	/**
	 * @return the name of the probability column for this level
	 */
	public String getOutputVarName() {
		return outputVarName;
	}

	/**
	 * @return the raw level value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the formatted level
	 */
	public String getLabel() {
		return label;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same three fields as equals, with null hashing to 0, so equal levels always
		// hash alike.
		result = prime * result + ((outputVarName == null) ? 0 : outputVarName.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also rejects null, and it lets an instance of a subclass equal an instance of
		// this class.
		if (!(obj instanceof ModelEventLevel)) {
			return false;
		}
		ModelEventLevel other = (ModelEventLevel) obj;
		return eq(outputVarName, other.outputVarName) && eq(value, other.value) && eq(label, other.label);
	}

	/**
	 * Null-tolerant comparison: two nulls are equal, while null and non-null are not.
	 */
	private static boolean eq(Object a, Object b) {
		return (a == null) ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return "ModelEventLevel [outputVarName=" + outputVarName + ", value=" + value + ", label=" + label + "]";
	}
}
