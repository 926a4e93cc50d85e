/*
 * Defines a fixed set of comparison operators, each a shared instance holding an integer code,
 * which can be looked up from that code, listed by value kind and queried through the is methods.
 * isSingleValue separates plain comparisons from the four range variants. Two static lists give
 * the operators allowed for numbers and for strings. Every predicate compares codes rather than
 * references, so a deserialized copy answers the same as its constant.
 */
package com.ralnoro.analytics.mo.model.operators;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RelationalOperator implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Codes run from 0 to 9 with no gaps, and getOperator maps each one back to its constant;
	 * codes 6 to 9 are the range operators.
	 */
	public static final int EQUAL_CODE = 0;
	public static final int LESS_THAN_CODE = 1;
	public static final int LESS_THAN_OR_EQUAL_CODE = 2;
	public static final int GREATER_THAN_CODE = 3;
	public static final int GREATER_THAN_OR_EQUAL_CODE = 4;
	public static final int NOT_EQUAL_CODE = 5;
	public static final int BETWEEN_CODE = 6;
	public static final int BETWEEN_EXCLUDE_LEFT_CODE = 7;
	public static final int BETWEEN_EXCLUDE_RIGHT_CODE = 8; 
	public static final int BETWEEN_EXCLUDE_BOTH_CODE = 9;
	
	public static final RelationalOperator EQUAL = new RelationalOperator(EQUAL_CODE);
	public static final RelationalOperator NOT_EQUAL = new RelationalOperator(NOT_EQUAL_CODE);
	public static final RelationalOperator LESS_THAN = new RelationalOperator(LESS_THAN_CODE);
	public static final RelationalOperator LESS_THAN_OR_EQUAL = new RelationalOperator(LESS_THAN_OR_EQUAL_CODE);
	public static final RelationalOperator GREATER_THAN = new RelationalOperator(GREATER_THAN_CODE);
	public static final RelationalOperator GREATER_THAN_OR_EQUAL = new RelationalOperator(GREATER_THAN_OR_EQUAL_CODE);
	public static final RelationalOperator BETWEEN = new RelationalOperator(BETWEEN_CODE);
	public static final RelationalOperator BETWEEN_EXCLUDE_LEFT = new RelationalOperator(BETWEEN_EXCLUDE_LEFT_CODE);
	public static final RelationalOperator BETWEEN_EXCLUDE_RIGHT = new RelationalOperator(BETWEEN_EXCLUDE_RIGHT_CODE);
	public static final RelationalOperator BETWEEN_EXCLUDE_BOTH = new RelationalOperator(BETWEEN_EXCLUDE_BOTH_CODE);
	
	

	/**
	 * Lists all ten operators in display order, which differs from code order: NOT_EQUAL, code 5,
	 * comes second.
	 */
	private static final RelationalOperator[] NUMBER_VALUES_ARRAY = { EQUAL, NOT_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL, GREATER_THAN,
																		GREATER_THAN_OR_EQUAL, BETWEEN, BETWEEN_EXCLUDE_LEFT, BETWEEN_EXCLUDE_RIGHT,
																		BETWEEN_EXCLUDE_BOTH }; 
	/**
	 * Strings allow only equality and inequality, so the ordering and range operators are left
	 * out.
	 */
	private static final RelationalOperator[] STRING_VALUES_ARRAY = { EQUAL, NOT_EQUAL };
	
	/**
	 * @return the NUMBER_VALUES as a List
	 */
	public static List<RelationalOperator> getNumberValues() {
		// Arrays.asList wraps the shared array without copying it, so the list has a fixed size:
		// add or remove throws UnsupportedOperationException, and set would overwrite the static
		// array for every later caller.
		return Arrays.asList(NUMBER_VALUES_ARRAY);
	}
	
	/**
	 * @return the STRING_VALUES as a List
	 */
	public static List<RelationalOperator> getStringValues() {
		return Arrays.asList(STRING_VALUES_ARRAY);
	}

	private int code;
	
	private RelationalOperator(int code) {
		this.code = code;
	}

	
	/** Get the operator object based on its integer value
	 * 
	 * @param value - integer value of a supported operator
	 * @return RelationalOperator null for unsupported values
	 */
	public static RelationalOperator getOperator(int value) {
		// Stays null when no branch matches, so any code outside 0 to 9, such as -1 or 10, returns
		// null rather than a default, and callers must check for it.
		RelationalOperator operator = null;
		if (EQUAL_CODE == value) {
			operator = EQUAL;
		} else if (NOT_EQUAL_CODE == value) {
			operator = NOT_EQUAL;
		} else if (LESS_THAN_CODE == value) {
			operator = LESS_THAN;
		} else if (LESS_THAN_OR_EQUAL_CODE==value) {
			operator = LESS_THAN_OR_EQUAL;
		} else if (GREATER_THAN_CODE==value) {
			operator = GREATER_THAN;
		} else if (GREATER_THAN_OR_EQUAL_CODE == value) {
			operator = GREATER_THAN_OR_EQUAL;	
		} else if (BETWEEN_CODE == value) {
			operator = BETWEEN;
		} else if (BETWEEN_EXCLUDE_LEFT_CODE == value) {
			operator = BETWEEN_EXCLUDE_LEFT;
		} else if (BETWEEN_EXCLUDE_RIGHT_CODE == value) {
			operator = BETWEEN_EXCLUDE_RIGHT;
		} else if (BETWEEN_EXCLUDE_BOTH_CODE == value) {
				operator = BETWEEN_EXCLUDE_BOTH;
		}
		return operator;
	}


	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}


	/**
	 * All operators except the between variants take a single value instead of a range
	 * @return true if single value
	 */
	public boolean isSingleValue() {
		// True for codes 0 to 5; BETWEEN_EXCLUDE_LEFT, code 7, returns false because it takes two
		// bounds.
		return !(code == BETWEEN_CODE || code == BETWEEN_EXCLUDE_LEFT_CODE || code == BETWEEN_EXCLUDE_RIGHT_CODE || code == BETWEEN_EXCLUDE_BOTH_CODE);
	}


	/**
	 * @return true if equal operator
	 */
	public boolean isEqual() {
		return code == EQUAL_CODE;
	}
	
	public boolean isNotEqual() {
		return code == NOT_EQUAL_CODE;
	}
	
	public boolean isLessThan() {
		return code == LESS_THAN_CODE;
	}
	
	public boolean isLessThanOrEqual() {
		return code == LESS_THAN_OR_EQUAL_CODE;
	}
	
	public boolean isGreaterThan() {
		return code == GREATER_THAN_CODE;
	}
	
	public boolean isGreaterThanOrEqual() {
		return code == GREATER_THAN_OR_EQUAL_CODE;
	}
	
	public boolean isBetween() {
		return code == BETWEEN_CODE;
	}
	
	public boolean isBetweenExcludeLeft() {
		return code == BETWEEN_EXCLUDE_LEFT_CODE;
	}
	
	public boolean isBetweenExcludeRight() {
		return code == BETWEEN_EXCLUDE_RIGHT_CODE;
	}
	
	public boolean isBetweenExcludeBoth() {
		return code == BETWEEN_EXCLUDE_BOTH_CODE;
	}
	
}
