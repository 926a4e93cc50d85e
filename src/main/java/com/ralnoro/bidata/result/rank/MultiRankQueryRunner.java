package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.ArrayList;
import java.util.List;

public class MultiRankQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne
{
	/**
	 * Builds one internal query for each in/other combination of the rank groups. The combined
	 * result aligns their columns.
	 */
	public MultiRankQueryRunner (QueryProperties queryProperties)
	{
		super (queryProperties);
		
		// Generate a list of permutations.
		// Consider the number that must always be in (it's just like one in permutation)
		// For each permutation generate a query.
		// On every level where the value is missed add all other. The permutations where by 
		// Name have other will be totally consumed by the permutation where all by name are in.
		RankDefinition rankDefinition = queryProperties.getRankDefinition();
		
		List<RankForGroupBy> rankForGroupByList =  rankDefinition.getRankForGroupByList();
		
		RankPermutationGenerator rankPermutationGenerator = new RankPermutationGenerator(rankForGroupByList);
		
		List<RankPermutation> rankPermutationList = rankPermutationGenerator.getRankPermutationList();
		
		for (RankPermutation rankPermutation : rankPermutationList)
		{
			List<RankForGroupByWithUsage> rankForByGroupWithUsageList = rankPermutation.getRankForGroupByWithUsageList();
			
			QueryProperties permutationQueryProperties = new QueryProperties (queryProperties);
			
			// Remove the rank definition entirely, we will execute each permutation without
			// having a rank definition, the data available to us is essentially the same.
			
			// non-"all by" must be joined to the rest of the data in the table
			// and it should be or'ed with other constraints.
			// "all by" must be not in the set of items of interest, it should be part of the 
			// additionalScopedMetaData
			// All populated joins need to be moved to the detail filter
			
			permutationQueryProperties.setRankDefinition(new RankDefinition()); // must do
			
			Filter extraRankfilter = new Filter();		
			
			List<String> identifierForAllOtherList = new ArrayList<String>();
			
			for (RankForGroupByWithUsage rankForGroupByWithUsage : rankForByGroupWithUsageList)
			{			
				// An "other" group takes the negation of its rank filter, and its column together
				// with the linked columns is recorded for the row metadata.
				if (rankForGroupByWithUsage.isAllOther())
				{
					Filter thisFilter = rankForGroupByWithUsage.getAllOtherFilter();
					extraRankfilter.add(thisFilter);
					
					List<String> identifierAndLinkedColumnList = RankHelper.getListIncludingColumnIdentifierAndLinkedColumsIdentifiers(rankForGroupByWithUsage.getRankForGroupBy().getLevelIdentifier(), queryProperties);
								
					identifierForAllOtherList.addAll(identifierAndLinkedColumnList);
				}
				else
				{				
					Filter thisFilter = rankForGroupByWithUsage.getRankFilter();
					extraRankfilter.add(thisFilter);
				}
			}
						
			// Add or'ed with the rest of "normal" data in the query
			permutationQueryProperties.addDetailFilterToDataAndBrush (extraRankfilter);
			
			// Roll-up runs in a second pass, after the filter has been attached to the permutation
			// properties.
			for (RankForGroupByWithUsage rankForGroupByWithUsage : rankForByGroupWithUsageList)
			{
				if (rankForGroupByWithUsage.isAllOther())
				{	
					RankForGroupBy rankForGroupBy = rankForGroupByWithUsage.getRankForGroupBy();

					List<HierarchyCategoryColumnIdentifier> byGroupIdentifierList = rankForGroupBy.getByGroupList();
					
					RankHelper.rollUpAllOtherIdentifiers(byGroupIdentifierList, permutationQueryProperties);
				}
			}
			
			// Mark in nle result set what all the relevant "other" (non-displayed) columns are
			// It's possible that not all result will be captured this way as data items 
			// can be joined by other columns.
			
			permutationQueryProperties.markAllRowsWithRowMetadata (RowMetadata.getInstanceForOther(identifierForAllOtherList, extraRankfilter));
		
			// Note: there is a condition that if there is a hierarchy level where only one can be excluded rather than all can be included.
			// In that case enumerating all combinations is NOT 2x* runs, is a function of permutations.
			
			InternalResultInterface internalQuery = ResultQueryRunnerFactory.getInternalQueryRunner (permutationQueryProperties);
			
			// Results are added in the generator's order, with permutation index 0 first, where
			// every group is normal.
			addResult(internalQuery);
		}
	}
	
	public void  initialize()
	{
		super.initialize();
		
		// If you have a defined grand total in the top level result
		// Consider providing this
	}

}
