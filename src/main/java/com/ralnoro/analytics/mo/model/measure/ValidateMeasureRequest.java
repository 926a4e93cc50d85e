/*
 * Serializable bundle passed to measure validation. It holds the scenario that supplies context,
 * the measure to check, and two flags choosing whether the name and the formula are checked.
 * Fields can be filled through the full constructor or through the no-argument constructor and
 * setters.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.scenario.Scenario;

import java.io.Serializable;

public class ValidateMeasureRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Scenario scenario;
	private Measure measure;
	/**
	 * When false, the caller asks for the name check to be skipped. Defaults to false with the
	 * no-argument constructor.
	 */
	private boolean validateName;
	private boolean validateFormula;

	public ValidateMeasureRequest() {
	}

	public ValidateMeasureRequest(Scenario scenario, Measure measure,
			boolean validateName, boolean validateFormula) {
		this.scenario = scenario;
		this.measure = measure;
		this.validateName = validateName;
		this.validateFormula = validateFormula;
	}

	public void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	public Scenario getScenario() {
		return scenario;
	}

	public void setMeasure(Measure measure) {
		this.measure = measure;
	}

	public Measure getMeasure() {
		return measure;
	}

	public void setValidateName(boolean validateName) {
		this.validateName = validateName;
	}

	public boolean isValidateName() {
		return validateName;
	}

	public void setValidateFormula(boolean validateFormula) {
		this.validateFormula = validateFormula;
	}

	public boolean isValidateFormula() {
		return validateFormula;
	}
}
