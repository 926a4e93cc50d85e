package com.ralnoro.analytics.mo.model.operators;

import java.io.Serializable;

/**
 * A fixed set of three shared instances. The constructor is private, so the only operators are
 * AND, OR and NONE, with codes 0, 1 and 2.
 */
public class BooleanOperator implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int AND_CODE = 0;
	public static final int OR_CODE = 1;
	public static final int NONE_CODE = 2;
	
	public static final BooleanOperator AND = new BooleanOperator(AND_CODE);
	public static final BooleanOperator OR = new BooleanOperator(OR_CODE);
	public static final BooleanOperator NONE = new BooleanOperator(NONE_CODE);
	
	private int code;
	
	private BooleanOperator(int code) {
		this.code = code;
	}


	/** Get the operator object based on its integer value
	 * 
	 * @param code - integer value of a supported operator
	 * @return BooleanOperator NONE for unsupported values
	 */
	public static BooleanOperator getOperator(int code) {
		// Any code other than 0 or 1 falls through to NONE, so this never returns null. For
		// example, getOperator(7) gives NONE.
		BooleanOperator operator = null;
		if (code == AND_CODE) {
			operator = AND;
		} else if (code == OR_CODE) {
			operator = OR;
		} else {
			operator = NONE;
		}
		return operator;
	}


	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}


	
	public boolean isAnd() {
		return code == AND_CODE;
	}
	public boolean isOr() {
		return code == OR_CODE;
	}
	public boolean isNone() {
		return code == NONE_CODE;
	}
	
}
