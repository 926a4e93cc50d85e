/*
 * Holds two CalculationOperation references, the group calculation and its group result, set once
 * in the constructor with no setters; either may be null.
 */
package com.ralnoro.bidata.query.calculation;

public class CalculationWithGroupedResult 
{
	private CalculationOperation _groupCalculation = null;
	private CalculationOperation _groupResult = null;
	
	public CalculationWithGroupedResult(CalculationOperation groupCalculation, CalculationOperation groupResult)
	{
		this._groupCalculation = groupCalculation;
		this._groupResult = groupResult;
	}

	public CalculationOperation getGroupCalculation()
	{
		return _groupCalculation;
	}
	
	public CalculationOperation getGroupResult()
	{
		return _groupResult;
	}
}
