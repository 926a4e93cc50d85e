/*
 * Closed set of filter types built as constants with a private constructor, each carrying an int
 * code that a static lookup maps back to its constant.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

public class MeasureFilterType implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int CUSTOMER_CODE = 0;
	public static final int COMMUNICATION_CODE = 1;

	public static final MeasureFilterType CUSTOMER = new MeasureFilterType(
			CUSTOMER_CODE);
	public static final MeasureFilterType COMMUNICATION = new MeasureFilterType(
			COMMUNICATION_CODE);

	private int code;

	private MeasureFilterType(int code) {
		super();
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the constant for code 0 or 1, and null for any other code such as 2.
	 */
	public static MeasureFilterType getMeasureType(int code) {
		MeasureFilterType measureType = null;

		switch (code) {
		case CUSTOMER_CODE:
			measureType = CUSTOMER;
			break;
		case COMMUNICATION_CODE:
			measureType = COMMUNICATION;
			break;
		}

		return measureType;
	}

	/**
	 * These tests compare codes, not identity, so they also hold for instances rebuilt by
	 * deserialization.
	 */
	public boolean isCustomer() {
		return code == CUSTOMER_CODE;
	}

	public boolean isCommunication() {
		return code == COMMUNICATION_CODE;
	}
}
