package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

/**
 * <p>CategorySubdivision is essentially a way (and domain language) of tracking the 
 * subdivision process.</p>
 * <p>Optimally there is one CategorySubdivision per level identifier.</p>
 */
public class CategorySubdivision
{
	
	/**
	 * The max value is the absolute highest value that should be considered in intermediate analysis queries
	 */
	private Object _topValue				= null;
	
	/**
	 * The min value is the absolute lowest value that should be considered in intermediate analysis queries
	 */
	private Object _bottomValue			= null;
	
	private String _dataItemIdentifier     	= null;
	
	/**
	 * The counter since last bounds acquisition is the number of additional queries that have been needed to have determined this
	 * dimension (not measure) of the subdivision change. 
	 */
	private int _counterSinceLastBoundsAcquisition = 0;
	
	public CategorySubdivision (String dataItemIdentifier)
	{
		_dataItemIdentifier = dataItemIdentifier;
	}
	
	/**
	 * The principle constructor.
	 * In order for a categorysubdivision to represent valid domain values
	 * Object's must be assignable to the data types of the raw data column.
	 * In some cases they cannot and other datastructures are then involved
	 * @param dataItemIdentifier
	 * @param bottom
	 * @param top
	 */
	public CategorySubdivision (String dataItemIdentifier, Object bottom, Object top)
	{
		_dataItemIdentifier = dataItemIdentifier;
		_bottomValue = bottom;
		_topValue = top;	
	}
	
	public boolean isSubdividable()
	{
		// A subdivision with neither bound set has not been bounded yet and still counts as
		// subdividable. If only one bound is set, it does not.
		if (_topValue == null && _bottomValue == null)
			{
				return true;
			}
		if (_topValue == null)
		{
			return false;
		}
		
		if (_bottomValue == null)
		{
			return false;
		}
		return true;
	}
	
	public boolean doUpperAndLowerBoundsMatch()
	{
		// A missing top bound never matches, even when the bottom is also null. A set top matches
		// only when it equals the bottom, including when the bottom is null.
		if (_topValue == null)
		{
			return false;
		}
		else
		{
			return EqualsUtil.areEquals(_topValue, _bottomValue);
		}
	}
	
	/**
	 * By parsing this we know it's computed bounds, it's principal hierarchical category.
	 * We know the number of times it has been traversed.
	 * <p>Example 1:
	 * <br>PRODUCT: FieldOne-TopValueToTry(AttemptCount)</p>
	 */
	public String toString()
	{
		// Example: item "PRODUCT", bottom 3, top 9, counter 2 gives "PRODUCT:3-9(2)".
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append (StringUtil.toString(_dataItemIdentifier));
		stringBuilder.append (":");
		if (_bottomValue == null)
		{
			stringBuilder.append ("null");
		}
		else
		{
			stringBuilder.append (_bottomValue.toString());
		}
		stringBuilder.append ("-");
		
		if (_topValue == null)
		{
			stringBuilder.append ("null");
		}
		else
		{
			stringBuilder.append (_topValue.toString());
		}
		stringBuilder.append ("(");
		stringBuilder.append (_counterSinceLastBoundsAcquisition);
		stringBuilder.append (")");		

		return stringBuilder.toString();
	}
	
	/**
	 * Used to determine if the number of times this filter has been traversed.
	 * It's assumed that the candidate filter that should be used next will have been
	 * modified at that point.
	 */
	public int getCounterSinceLastBoundsAcquisition()
	{
		return _counterSinceLastBoundsAcquisition;
	}
	
	public void  setCounterSinceLastBoundsAcquisition(int counter)
	{
		_counterSinceLastBoundsAcquisition = counter;
	}
	
	public int hashCode()
	{
		// The counter is left out here, matching equals. Each null field adds nothing.
		int result = 0;
		
		if (_topValue != null)
		{
			result += _topValue.hashCode();
		}
		
		if (_bottomValue != null)
		{
			result += _bottomValue.hashCode();
		}
		
		if (_dataItemIdentifier != null)
		{
			result += _dataItemIdentifier.hashCode();
		}

		return result;
	}

	
	/**
	 * Compares the contained fields, does not consider the counter since the last 
	 * aquisition of bounds.
	 */
	public boolean equals (Object aThat)
	{
	    if (this == aThat) return true;
	    if ( !(aThat instanceof CategorySubdivision) ) return false;
	    
	    CategorySubdivision that = ( CategorySubdivision ) aThat;
	    
	 	// Nulls compare through EqualsUtil, so two subdivisions with both bounds unset and the
	 	// same identifier are equal.
	 	return ((EqualsUtil.areEquals(_topValue, that._topValue)) &&
	 				(EqualsUtil.areEquals(_bottomValue,  that._bottomValue)) &&
	 				(EqualsUtil.areEquals(_dataItemIdentifier, that._dataItemIdentifier)));
	 	
	}
	
	/**
	 * A null source leaves every field at its default, giving an unbounded subdivision with a null
	 * identifier.
	 */
	public CategorySubdivision (CategorySubdivision otherSubdivision)
	{
		if (otherSubdivision == null)
		{
			return;
		}
		
		_topValue = otherSubdivision._topValue;
		_bottomValue = otherSubdivision._bottomValue;
		_dataItemIdentifier = otherSubdivision._dataItemIdentifier;
		_counterSinceLastBoundsAcquisition = otherSubdivision._counterSinceLastBoundsAcquisition;	
	}
	
	/**
	 * This is the principle identification metadata that this category in the subdivision represents.
	 * None of the hierarchy levels of this data item, or dataitems of a lower level have the capacity
	 * to represent any of the data subdivisions.
	 */
	public String getDataItemIdentifier()
	{
		return _dataItemIdentifier;
	}
	
	public void setTopValue(Object topValue)
	{
		_topValue = topValue;
	}
	
	public void setBottomValue(Object bottomValue)
	{
		_bottomValue = bottomValue;
	}
	
	public Object getTopValue()
	{
		return _topValue;
	}
	
	public Object getBottomValue()
	{
		return _bottomValue;
	}
	
	public boolean isInitialized()
	{
		if (_topValue == null && _bottomValue == null)
		{
			return false;
		}
		return true;
	}
}
