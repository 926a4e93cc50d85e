package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.operators.BooleanOperator;
import com.ralnoro.analytics.mo.model.operators.RelationalOperator;

import java.io.Serializable;

/**
 * Allows rules built from attributes to be filtered by attribute value.
 */
public class FilterAttribute implements Serializable
{
	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The attribute to be filtered. */
	private Attribute attribute;

	/** The relational operator to be used in the filter. */
	private RelationalOperator relationalOperator = RelationalOperator.EQUAL;

	/** The value to be used to filter the attribute. */
	private Object value = "";
	
	/** The end value used for range type operators. */
	private Object endValue = "";
	
	/** The selected values used for multi-select type operators. */
	private String[] selectedValues = {""};

	/** The boolean operator to be used in the filter. */
	private BooleanOperator booleanOperator = BooleanOperator.AND;

	/** 
	 * Get the attribute value. 
	 * @return The filter attribute.
	 */
	public Attribute getAttribute() 
	{
		return this.attribute;
	}
	
	/** 
	 * Set the filter attribute value. 
	 * @param attribute - The filter attribute.
	 */
	public void setAttribute(Attribute attribute) 
	{
		this.attribute = attribute;
	}

	/** 
	 * Get the value used to filter the attribute. 
	 * @return The value.
	 */
	public Object getValue() 
	{
		// Starts as "" rather than null, so an unset value reads as an empty string.
		return this.value;
	}
	
	/**
	 * Set the value belonging to the attribute to be used in filtering.
	 * @param value The value.
	 */
	public void setValue(Object value)
	{
		this.value = value;
	}
	
	/** 
	 * Get end value used for range type operators, such as "between". 
	 * @return 
	 * Returns the end value used for range type operators, such as "between".
	 */
	public Object getEndValue()
	{
		return this.endValue;
	}
	
	/** 
	 * Get end value used for range type operators, such as "between", as a String. 
	 * @return 
	 * Returns the end value as a String.
	 */
	public String getEndValueAsString()
	{
		// Throws NullPointerException if the end value was set to null.
		return this.endValue.toString();
	}
	
	/** 
	 * Set end value used for range type operators, such as "between". 
	 * @param endValue - The range type end value.
	 */
	public void setEndValue(Object endValue)
	{
	    this.endValue = endValue;
	}

	/** 
	 * Get the selected values for multi-select type operators. 
	 * @return 
	 * Returns the selected values for multi-select type operators.
	 */
	public String[] getSelectedValues()
	{
		// Returns the internal array itself, so a caller changing the elements changes this
		// filter.
		return this.selectedValues;
	}
	
	/** 
	 * Set the selected values for multi-select type operators. 
	 * @param selectedValues - The selected values to be stored.
	 */
	public void setSelectedValues(String[] selectedValues)
	{
	    // Stores a copy, so later changes to the caller's array do not reach this filter; null is
	    // stored as null.
	    this.selectedValues = (selectedValues==null ? null : selectedValues.clone());
	}

	/** 
	 * Get rules boolean operator. 
	 * @return The boolean operator.
	 */
	public BooleanOperator getBooleanOperator() 
	{
		return this.booleanOperator;
	}
	
	/**
	 * Set the applied rules boolean operator used to relate them to one another.
	 * @param booleanOperator The boolean operator.
	 */
	public void setBooleanOperator(BooleanOperator booleanOperator)
	{
		this.booleanOperator = booleanOperator;
	}

	
	/** 
	 * Get relational operator. 
	 * @return The relational operator.
	 */
	public RelationalOperator getRelationalOperator() 
	{
		return this.relationalOperator;
	}
	
	/**
	 * Set the relational operator used in the filter.
	 * @param relationalOperator The relational operator to be set.
	 */
	public void setRelationalOperator(RelationalOperator relationalOperator)
	{
		this.relationalOperator = relationalOperator;
	}
}
