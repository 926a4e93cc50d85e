/*
 * Runs a query with the requestRankCardinalityBeforeRank step removed. When the single rank item
 * knows the number of items before ranking, that number is reported as the data row count.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

import java.util.List;

public class RequestRankCardinalityBeforeRankQueryRunner extends AbstractSingleResultComposite {

	private QueryProperties _originalQueryProperties = null;
	
	public RequestRankCardinalityBeforeRankQueryRunner(QueryProperties queryProperties) {
		
		
		_originalQueryProperties = queryProperties;
		
		QueryProperties localQueryProperties = new QueryProperties(queryProperties);
		
		// The inner runner is built from a copy without this step, while the original properties
		// are kept for reading the rank definition.
		localQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.requestRankCardinalityBeforeRank);
		
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(localQueryProperties);
		
	}
	
	
	
	@Override
	public long getActualDataRowCount() {
		
		
		long count = 0;
		
		if(_result != null)
		{
		 count = _result.getActualDataRowCount();
		}
		
		
		RankDefinition rankDefinition = _originalQueryProperties.getRankDefinition();
		
		if(rankDefinition != null)
		{
			
			List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
			
			if(rankForGroupByList != null)
			{
				
				// The unranked cardinality replaces the inner count only when there is exactly one
				// rank item and it defines one. For example, a top-10 inner result with
				// cardinality 250 reports 250.
				if(rankForGroupByList.size() == 1)
				{
			
			RankForGroupBy rankForGroupBy = rankForGroupByList.get(0);
			
			if(rankForGroupBy != null)
			{
				if(rankForGroupBy.isUnrankedCardinalityDefined())
				{
            long unrankedCardinality = rankForGroupBy.getUnrankedCardinality();
            
            count = unrankedCardinality;
				}
			}
				}
			}
			
		}
		
		return count;
		
	}

}
