package com.ralnoro.bidata.query.linear;

/**
* Enum used to define how the value for the Tweedie power is defined.
**/
public enum EnumTweediePowerSpecification
{
	/**
	 * The initialValue constant starts the power at a given value, and fixedValue holds it there.
	 */
	automatic, initialValue, fixedValue
}
