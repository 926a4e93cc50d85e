/*
 * Defines three constraint scopes, aggregate, customer and household, as shared instances with
 * codes 0 to 2. The private constructor allows no others, and the is* checks compare codes rather
 * than object identity.
 */
package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

public class ConstraintScope implements Serializable {
	private static final long serialVersionUID = 1L;
	public final static int AGGREGATE_CODE = 0;
	public final static int CUSTOMER_CODE = 1;
	public final static int HOUSEHOLD_CODE = 2;

	public static final ConstraintScope AGGREGATE = new ConstraintScope(AGGREGATE_CODE);
	public static final ConstraintScope CUSTOMER = new ConstraintScope(CUSTOMER_CODE);
	public static final ConstraintScope HOUSEHOLD = new ConstraintScope(HOUSEHOLD_CODE);

	private int code;

	private ConstraintScope(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Turns a stored code back into its constant, for example 1 into CUSTOMER; codes outside 0 to
	 * 2 give null.
	 */
	public static ConstraintScope getConstraintScope(int code) {
		ConstraintScope constraintScope = null;
		switch(code) {
		case AGGREGATE_CODE:
			constraintScope = AGGREGATE;
			break;
		case CUSTOMER_CODE:
			constraintScope = CUSTOMER;
			break;
		case HOUSEHOLD_CODE:
			constraintScope = HOUSEHOLD;
			break;
		}
		return constraintScope;
	}

	public boolean isAggregate() {
		return code == AGGREGATE_CODE;
	}
	
	public boolean isCustomer() {
		return code == CUSTOMER_CODE;
	}
	
	public boolean isHousehold() {
		return code == HOUSEHOLD_CODE;
	}
}
