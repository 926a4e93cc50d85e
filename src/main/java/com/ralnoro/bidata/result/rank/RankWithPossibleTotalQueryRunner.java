/*
 * Wraps a rank query so that a grand total can accompany it. The constructor builds the ranked
 * inner result from a copy of the properties: a single detail rank goes to a top-or-bottom runner
 * with its own sort, and anything else goes to a multi-rank runner. For queries that are not
 * cross-axis, totals are removed from the copy. When relational rules call for a grand total,
 * initialize adds the last valid grand total result after the ranked result.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.TopOrBottomNQueryRunner;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.List;

public class RankWithPossibleTotalQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne {
	
	


	public RankWithPossibleTotalQueryRunner(QueryProperties queryProperties) {
		
		super(queryProperties);
		
		QueryProperties rankQueryProperties = new QueryProperties(queryProperties);
		
		// Outside cross-axis queries the copy loses its totals. The
		// grandTotalNeededPossiblyNotDisplayed step records that a grand total is still needed.
		if(!rankQueryProperties.isCrossAxisQuery()) {
		
			if(GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(queryProperties)) { 
				
				rankQueryProperties.addDataStepOperation(new DataStepOperation(DataStepOperators.grandTotalNeededPossiblyNotDisplayed));
				
			}
			
			rankQueryProperties.removeAllTotals();
		
		}
		
		if(RankHelper.hasDetailRank(rankQueryProperties)) {
			
			RankForGroupBy rankForGroupBy = RankHelper.getDetailRankForGroupBy(rankQueryProperties);
			
			
			// The rank item's top or bottom direction overrides the sort, and mid-tier sorting is
			// enabled on the copy.
			QuerySortDefinition sortDefinition = TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(queryProperties, rankForGroupBy);
			
			rankQueryProperties.setSortDefinition(sortDefinition);
			
			rankQueryProperties.turnOnMidTierSorting(true);
			
			
			InternalResultInterface rankResult = new TopOrBottomNQueryRunner(rankQueryProperties, rankForGroupBy);
			
			addResult(rankResult);
			
		} else {
			
			InternalResultInterface rankResult =  new MultiRankQueryRunner(rankQueryProperties);
			
			addResult(rankResult);			
		}
		

		
		
	}

	@Override
	public void initialize() {
		
		super.initialize();
		
		// The same check as in the constructor decides whether the stored grand total result is
		// added.
		boolean shouldGrandTotalNeedToBeShowedDueToScopedRank = GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(_queryProperties);
		
		if(shouldGrandTotalNeedToBeShowedDueToScopedRank) {
			
			addResult(_queryProperties.getLastValidDefinedGrandTotalResult());
		}
		
	}
	
	
	public ColumnInfoInterface getHiddenAndVisibleColumnInfo(long row, int column) {
		// Column info comes from whichever added result owns the row; a row that no result owns
		// yields InvalidColumnInfo.
		ResultAndRowIndex resultAndRowIndex =  getResultAndRowIndex(row);
		
		if(resultAndRowIndex.getResult() != null) {

			return resultAndRowIndex.getResult().getColumnInfo(column);
		} else {
			
			return new InvalidColumnInfo();
			
		}	
	}
	
	
	@Override
	public ColumnInfoInterface getColumnInfo(int column) {
		// Row 0 is used, so column info comes from the result that holds the first row.
		return getHiddenAndVisibleColumnInfo(0, column);
	}

	@Override
	public boolean grandTotalsVisible() {
		
		// Checks the original properties, not the inner copy whose totals were removed.
		return _queryProperties.totalsExist();
				
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}

}
