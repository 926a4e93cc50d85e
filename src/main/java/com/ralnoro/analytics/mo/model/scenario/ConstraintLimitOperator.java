/*
 * Defines the two limit operators, at least and at most, as shared instances with codes 0 and 1.
 * The private constructor allows no others, and the is* checks compare codes.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class ConstraintLimitOperator implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int AT_LEAST_CODE = 0;
	public final static int AT_MOST_CODE = 1;
	
	public static final ConstraintLimitOperator AT_LEAST = new ConstraintLimitOperator(AT_LEAST_CODE);
	public static final ConstraintLimitOperator AT_MOST = new ConstraintLimitOperator(AT_MOST_CODE);

	private int code;

	private ConstraintLimitOperator(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Returns AT_LEAST for 0, AT_MOST for 1 and null for any other code.
	 */
	public static ConstraintLimitOperator getOperator(int code) {
		ConstraintLimitOperator operator = null;
		switch(code) {
		case AT_LEAST_CODE:
			operator = AT_LEAST;
			break;
		case AT_MOST_CODE:
			operator = AT_MOST;
			break;
		}
		return operator;
	}

	public boolean isAtLeast() {
		return code == AT_LEAST_CODE;
	}
	
	public boolean isAtMost() {
		return code == AT_MOST_CODE;
	}
}
