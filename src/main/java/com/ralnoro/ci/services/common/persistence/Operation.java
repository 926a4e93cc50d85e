package com.ralnoro.ci.services.common.persistence;

/**
 * Supported search criteria is described by an Operation instance. 
 *
 */
public class Operation {
	/**
	 * SW and CT are the only types that AbstractSearch emits itself; OR, AND and NE may only be
	 * approximated, as the class comment says.
	 */
	public enum Type {
		OR,
		AND,
		EQ,
		GT,
		LT,
		NE,
		SW,	// String starting with, similar to LIKE probably broadly vendor-supported.
		CT	// String contains, analogous to HQL's like.
	}
	/**
	 * lValue holds the property name and rValue holds the compared value, both fixed when the
	 * operation is built.
	 */
	public final Object lValue;
	public final Object rValue;
	public final Type opType; 
	public Operation(Object lVal, Type op, Object rVal) {
		opType = op;
		lValue = lVal;
		rValue = rVal;
	}
}
