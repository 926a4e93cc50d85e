package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * The attribute type is used to determine rules for displaying attribute values and other types of editing chores in the view.
 * Attribute types can be INTEGER, DECIMAL or STRING.
 * <p>
 * Attribute types are immutable singletons.
 * <p>
 */
public class AttributeType implements Serializable
{
	/** 
	 * Serial version required by {@link Serializable}. 
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The code for an integer attribute type.
	 */
	private static final int INTEGER_CODE = 0;
	/**
	 * The code for a decimal attribute type.
	 */
	private static final int DECIMAL_CODE = 1;
	/**
	 * The code for a string attribute type.
	 */
	private static final int STRING_CODE = 2;

	/** Integer attribute type.  */
	public static final AttributeType INTEGER   = new AttributeType(INTEGER_CODE);
	/** Decimal attribute type.  */
	public static final AttributeType DECIMAL   = new AttributeType(DECIMAL_CODE);
	/** String attribute type.  */
	public static final AttributeType STRING    = new AttributeType(STRING_CODE);

	/**
	 * Holds one of the three private codes and is set only by the private constructor, so the
	 * three public constants are the only instances created here.
	 */
	private int code;

	/** Create a new attribute type with the given attribute type code.
	 * @param attributeTypeCode - the attribute type code to store.
	 * @see #INTEGER_CODE
	 * @see #DECIMAL_CODE
	 * @see #STRING_CODE
	 */
	private AttributeType(int attributeTypeCode)
	{
		// No range check is done; the private constructor is called only with the three codes
		// above.
		code = attributeTypeCode;
	}

	/**
	 * Is this an integer <code>AttributeType</code>. 
	 * @return True if this is an integer attribute type, false otherwise.
	 */
	public boolean isInteger()
	{
		// Compares the code rather than identity, so it still holds for a copy produced by
		// deserialization.
		return code==INTEGER_CODE;
	}
	
	/**
	 * Is this a decimal <code>AttributeType</code>. 
	 * @return True if this is a decimal attribute type, false otherwise.
	 */
	public boolean isDecimal()
	{
		return code==DECIMAL_CODE;
	}
	
	/**
	 * Is this a number <code>AttributeType</code>. 
	 * @return True if this is an integer or decimal attribute type, false otherwise.
	 */
	public boolean isNumber()
	{
		// True for both INTEGER and DECIMAL; STRING is the only type for which this is false.
		return code==INTEGER_CODE || code==DECIMAL_CODE;
	}
	
	/**
	 * Is this a string <code>AttributeType</code>. 
	 * @return True if this is a string attribute type, false otherwise.
	 */
	public boolean isString()
	{
		return code==STRING_CODE;
	}

}
