package com.ralnoro.ci.services.staging.dataobjects;

import java.io.Serializable;

/**
 * An entry of a list UDF: the text shown and the value stored.
 */
public class DisplayValuePair implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String displayValue;
	private final String actualValue;

	/**
	 * Neither value is checked, so either may be null, and the pair cannot change after
	 * construction.
	 */
	public DisplayValuePair(String displayValue, String actualValue) {
		this.displayValue = displayValue;
		this.actualValue = actualValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getActualValue() {
		return actualValue;
	}
}
