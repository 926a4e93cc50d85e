/*
 * Builds the usage list for one permutation by pairing a list of group-bys with a parallel list of
 * all-other flags, position by position.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.RankForGroupBy;

import java.util.ArrayList;
import java.util.List;

public class RankPermutation {
	
	private List<RankForGroupByWithUsage> _rankForGroupByWithUsageList = new ArrayList<RankForGroupByWithUsage>();
	
	public RankPermutation (List<RankForGroupBy> rankForByGroupList, List<Boolean> statusList)
	{
		if (rankForByGroupList != null && statusList != null)
		{
			// Only the shorter length is walked, so extra entries in the longer list are dropped.
			// If either list is null, the permutation is empty.
			int count = Math.min (rankForByGroupList.size(), statusList.size());
			
			for (int index = 0; index < count; index++)
			{
				RankForGroupBy rankForGroupBy = rankForByGroupList.get(index);
				Boolean status =  statusList.get (index);
				
				// A null group-by or a null flag skips that position, so the result can be shorter
				// than either input.
				if (rankForGroupBy != null && status != null)
				{
					
					RankForGroupByWithUsage rankForGroupByWithUsage = new RankForGroupByWithUsage (rankForGroupBy, status);				
					_rankForGroupByWithUsageList.add(rankForGroupByWithUsage);
				}
			}
			
		}
	}
	
	public List<RankForGroupByWithUsage> getRankForGroupByWithUsageList()
	{
		return _rankForGroupByWithUsageList;
	}
	
	public String toString()
	{
		return _rankForGroupByWithUsageList.toString();
	}
}
