/*
 * A fixed set of logical operator values. The private constructor means the seven public constants
 * are the only instances code can create, and each holds the label it was built with.
 */
package com.ralnoro.analytics.crm.custdata.client;

import java.io.Serializable;

public class LogicalOperatorType implements Serializable {
	static final long serialVersionUID = 1L;

	public static final LogicalOperatorType AND = new LogicalOperatorType("AND");
	public static final LogicalOperatorType OR = new LogicalOperatorType("OR");
	public static final LogicalOperatorType XOR = new LogicalOperatorType("XOR");
	public static final LogicalOperatorType INTERSECT = new LogicalOperatorType("INTERSECT");
	public static final LogicalOperatorType UNION = new LogicalOperatorType("UNION");
	public static final LogicalOperatorType AND_UNSPECIFIED = new LogicalOperatorType("AND_UNSPECIFIED");
	public static final LogicalOperatorType OR_UNSPECIFIED = new LogicalOperatorType("OR_UNSPECIFIED");

	private String _value;

	private LogicalOperatorType( String value )
	{
		_value = value;
	}
	
	/**
	 * Returns that label, e.g. "XOR" for the XOR constant.
	 */
	public String toString()
	{
		return _value;
	}
}
