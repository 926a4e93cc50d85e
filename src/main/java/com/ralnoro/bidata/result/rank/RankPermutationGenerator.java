/*
 * Enumerates every mix of normal and all-other usage for the rank group-bys that can yield an
 * all-other row, building all permutations in the constructor. Group-bys without that capacity
 * come first in each permutation and are always normal. The capable ones follow, and the bits of
 * the permutation index set their flags. With k capable group-bys there are 2^k permutations, and
 * the first has every flag false.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class RankPermutationGenerator {
	
	public RankPermutationGenerator (List<RankForGroupBy> rankForByGroupList)
	{
		if (rankForByGroupList != null)
		{
			List<RankForGroupBy> rankForGroupByWithoutOtherList = getListOfRankForGroupByWithoutOther (rankForByGroupList);
			List<RankForGroupBy> rankForGroupByWithOtherList = getListOfRankForGroupByWithOther (rankForByGroupList);
	        
			// With k = 0 the count is 2^0 = 1, so one permutation with every group-by normal is
			// still made.
			int listSize = rankForGroupByWithOtherList.size();
			
			// How many permutations of other - in must we enumerate:
			
			int permutationCount = (int) Math.pow(2, listSize);
			
			for (int permutationIndex = 0; permutationIndex < permutationCount; permutationIndex++)
			{
				List<RankForGroupBy> thisPermutationRankForGroupByList = new ArrayList<RankForGroupBy> ();
				
				List<Boolean> thisPermutationStatusList = new ArrayList<Boolean>();
				
				// The items without other are always in and can just have false
				thisPermutationRankForGroupByList.addAll(rankForGroupByWithoutOtherList);
				
				// Followed by the items that can have all other
				thisPermutationRankForGroupByList.addAll(rankForGroupByWithOtherList);
				
				// FALSE stands for "normal in"
				// TRUE stands for "all other"
								
				for (RankForGroupBy withoutOtherRankForGroupBy : rankForGroupByWithoutOtherList)
				{
					thisPermutationStatusList.add (Boolean.valueOf(false)); 
				}
				
				// First stands for include normally.
				
				int workingPermutation = permutationIndex;
				
				for (int permutationOffset = 0; permutationOffset < listSize; permutationOffset++)
				{
					// Bit i of the index sets the flag of the i-th capable group-by, lowest bit
					// first. For k = 2 and index 2 (binary 10), the first gets false and the
					// second gets true.
					int lowOrderBit = workingPermutation & 1;

					if (lowOrderBit == 0)
					{
						// Do not use all other.
						thisPermutationStatusList.add(Boolean.valueOf(false));
					}
					else
					{
						// All other
						thisPermutationStatusList.add(Boolean.valueOf(true));

					}
										
					workingPermutation = workingPermutation >> 1;
				}
				
				// Each group-by got exactly one flag, so both lists have the same length here.
				RankPermutation rankPermutation = new RankPermutation (thisPermutationRankForGroupByList,
																	   thisPermutationStatusList);
				
				_rankPermutationList.add (rankPermutation);
			}
		}
	}
	
	private List<RankForGroupBy> getListOfRankForGroupByWithoutOther (List<RankForGroupBy> rankForByGroupList)
	{
		List<RankForGroupBy>  matchingRankForGroupByList = new ArrayList<RankForGroupBy> ();

		for (RankForGroupBy rankForGroupBy : rankForByGroupList)
		{
			if (!hasAllOther(rankForGroupBy))
			{
				matchingRankForGroupByList.add(rankForGroupBy);
			}
		}
		
		return matchingRankForGroupByList;
	}	
	
	/**
	 * Only a real filter object can have an AllOther
	 */
	private boolean hasAllOther (RankForGroupBy rankForGroupBy)
	{
		// An all-other row needs both computeOther and a filter that reports itself defined. A
		// null group-by lacks this and so goes to the without-other list.
		boolean result = false;
		
		if (rankForGroupBy != null)
		{
			if (rankForGroupBy.computeOther())
			{
				Filter filter = rankForGroupBy.getFilter();
				
				if (filter != null && filter.isFilterDefined())
				{
					return true;
				}
			}
		}
		
		return result;
	}
	
	private List<RankForGroupBy> getListOfRankForGroupByWithOther (List<RankForGroupBy> rankForByGroupList)
	{
		List<RankForGroupBy>  matchingRankForGroupByList = new ArrayList<RankForGroupBy> ();

		for (RankForGroupBy rankForGroupBy : rankForByGroupList)
		{
			if (hasAllOther(rankForGroupBy))
			{
				matchingRankForGroupByList.add(rankForGroupBy);
			}
		}
		
		return matchingRankForGroupByList;
	}	
	
	public List<RankPermutation> getRankPermutationList()
	{
		return _rankPermutationList;
	}
	
	/**
	 * Field initializers run before the constructor body, so this list exists when the constructor
	 * fills it, even though it is declared last.
	 */
	private List<RankPermutation> _rankPermutationList = new ArrayList<RankPermutation>();
}
