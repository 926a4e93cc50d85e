/*
 * Records one subdivision step: a data item identifier with the bottom and top values found for
 * it. The values are set only by the constructor, which takes the bottom value before the top.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.util.StringUtil;

/**
 * Captures a step of the subdivision and the bounds discovered for the relevant data item.
 */
public class FilterSubdivisionBounds
{
	private Object _topValue;
	private Object _bottomValue;
	private String _dataItemIdentifier;
	
	public FilterSubdivisionBounds (String dataItemIdentifier, Object bottomValue, Object topValue)
	{
		_dataItemIdentifier = dataItemIdentifier;
		_topValue = topValue;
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
	
	public String getDataItemIdentifier()
	{
		return _dataItemIdentifier;
	}
	
	/**
	 * Formats as (identifier-bottom:top), e.g. (PRODUCT-A:M). The values pass through
	 * StringUtil.toString, while the identifier is appended as is.
	 */
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append ("(");
		stringBuilder.append (_dataItemIdentifier);
		stringBuilder.append ("-");
		stringBuilder.append (StringUtil.toString(_bottomValue));
		stringBuilder.append (":");
		stringBuilder.append (StringUtil.toString(_topValue));
		stringBuilder.append (")");
		
		return stringBuilder.toString();
	}
}
