/*
 * Serializable outcome of a measure validation, with one flag per check plus two untyped slots for
 * measure names and types. A freshly built result reports no problems: the name is marked valid
 * and every formula flag starts false.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

public class ValidateMeasureResult implements Serializable {

	private static final long serialVersionUID = 1L;

	// validation results
	private boolean validSASVariableName = true;
	/**
	 * Error flags start false and must be set to true to report each problem.
	 */
	private boolean formulaContainsUndefinedMeausresAndOrOperators;
	private boolean formulaContainsSyntaxErrors;
	private boolean formulaContainsCycle;
	/**
	 * Declared as Object, so readers must know and cast the concrete type the producer stored.
	 */
	private Object measureNames;
	private Object measureTypes;

	public ValidateMeasureResult() {
	}

	public boolean isValidSASVariableName() {
		return validSASVariableName;
	}

	public void setValidSASVariableName(boolean validSASVariableName) {
		this.validSASVariableName = validSASVariableName;
	}

	public boolean isFormulaContainsUndefinedMeausresAndOrOperators() {
		return formulaContainsUndefinedMeausresAndOrOperators;
	}

	public void setFormulaContainsUndefinedMeausresAndOrOperators(
			boolean formulaContainsUndefinedMeausresAndOrOperators) {
		this.formulaContainsUndefinedMeausresAndOrOperators = formulaContainsUndefinedMeausresAndOrOperators;
	}

	public boolean isFormulaContainsSyntaxErrors() {
		return formulaContainsSyntaxErrors;
	}

	public void setFormulaContainsSyntaxErrors(boolean formulaContainsSyntaxErrors) {
		this.formulaContainsSyntaxErrors = formulaContainsSyntaxErrors;
	}

	public boolean isFormulaContainsCycle() {
		return formulaContainsCycle;
	}

	public void setFormulaContainsCycle(boolean formulaContainsCycle) {
		this.formulaContainsCycle = formulaContainsCycle;
	}

	public Object getMeasureNames() {
		return measureNames;
	}

	public void setMeasureNames(Object value) {
		measureNames = value;
	}

	public Object getMeasureTypes() {
		return measureTypes;
	}

	public void setMeasureTypes(Object value) {
		measureTypes = value;
	}
}
