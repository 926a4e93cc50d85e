/*
 * Pairs a rank group-by with a flag that says whether one query permutation uses it normally or as
 * all other. The flag decides the filter: getRankFilter returns the group-by's own filter, and
 * getAllOtherFilter returns its negation from Filter.getNegatedInstance. A permutation thus keeps
 * either the ranked members or everything outside them.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.Filter;

public class RankForGroupByWithUsage {

	private RankForGroupBy _rankForGroupBy = null;
	
	private boolean _allOther = false;
	
	public RankForGroupByWithUsage (RankForGroupBy rankForGroupBy, boolean allOther)
	{
		_rankForGroupBy = rankForGroupBy;
		_allOther = allOther;
	}
	
	public RankForGroupBy getRankForGroupBy()
	{
		return _rankForGroupBy;
	}
	
	public boolean isAllOther()
	{
		return _allOther;		
	}
	
	public Filter getAllOtherFilter()
	{
		Filter filter = _rankForGroupBy.getFilter();
		Filter allOtherFilter = Filter.getNegatedInstance(filter);
		return allOtherFilter;
	}
	
	public Filter getRankFilter()
	{
		return _rankForGroupBy.getFilter();
	}
	
	/**
	 * Gives "(group-by) other" or "(group-by) normal"; the parenthesised part is left out when the
	 * group-by is null.
	 */
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder ();
		
		if (_rankForGroupBy != null)
		{
			stringBuilder.append ("(");
			stringBuilder.append (_rankForGroupBy.toString());
			stringBuilder.append (")");
		}
		
		if (_allOther)
		{
			stringBuilder.append (" other");
		}
		else
		{
			stringBuilder.append (" normal");
		}
		
		return stringBuilder.toString();
	}
	
}
