package com.ralnoro.bidata.result.rank;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the steps of the subdivision and the bounds discovered for the relevant fields.
 */
public class FilterSubdivisionBoundsSet
{
	/**
	 * This will persist in the same order that the bounds have been acquired.
	 */
	private List<FilterSubdivisionBounds> _filterSubdivisionBoundList = new ArrayList<FilterSubdivisionBounds> ();
	
	public FilterSubdivisionBoundsSet ()
	{
		
	}
	
	public void add (FilterSubdivisionBounds filterSubdivisionBounds)
	{
		_filterSubdivisionBoundList.add(filterSubdivisionBounds);
	}
	
	public List<FilterSubdivisionBounds> getListOfBounds()
	{
		// The live list is returned, so callers who add to it change this set.
		return _filterSubdivisionBoundList;
	}
	
 	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append (_filterSubdivisionBoundList.toString());
		
		return stringBuilder.toString();
	}
}
