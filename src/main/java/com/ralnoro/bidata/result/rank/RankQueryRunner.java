/*
 * Runs a ranked query as an unranked query restricted by its rank items' filters. When the first
 * rank item asks for an "other" row and ranking cut data off, it also appends a totals-only query
 * covering every item not currently visible. The constructor builds and adds the filtered inner
 * query. initialize lets the superclass initialize first, then builds the exclusion filter for the
 * other query from this runner. The combined result never reports grand totals or total rows.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelperForResults;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.ArrayList;
import java.util.List;

public class RankQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne {
	
	public RankQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		QueryProperties rankQueryProperties = new QueryProperties(queryProperties);

		InternalResultInterface rankResult = null;
		RankDefinition rankDefinition = queryProperties.getRankDefinition();
		
		List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
		
		Filter rankFilter = new Filter();
		
		// Each rank item's filter operation is gathered into one filter. Items without a filter
		// are skipped, so if no item has one the filter stays empty.
		for(RankForGroupBy rankForGroupBy : rankForGroupByList){
			
			Filter filterForGroupBy = rankForGroupBy.getFilter();
			
			if(filterForGroupBy != null){
				
				FilterOperation filterOperationForGroupBy = filterForGroupBy.getFilterOperation();
				
				rankFilter.add(filterOperationForGroupBy);
			}
		}
		
		
		// The copy's rank definition is replaced by an empty one, so the inner query is restricted
		// by the gathered filters rather than ranked itself.
		rankQueryProperties.setRankDefinition(new RankDefinition());
		
		rankQueryProperties.addDetailFilterToDataAndBrush(rankFilter);
		
		rankResult = ResultQueryRunnerFactory.getInternalQueryRunner(rankQueryProperties);
		
		addResult(rankResult);
		
		
	}
	

	@Override
	public void initialize() {
		
		if(QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			return;
		}

		// The superclass initializes first because the other row's filter below is built from this
		// runner.
		super.initialize();
		
		RankDefinition rankDefinition = _queryProperties.getRankDefinition();
		
		RankForGroupBy rank = rankDefinition.getFirstRankItem();
		
		
		// The other row is built only when the first rank item requests it and ranking actually
		// dropped data; otherwise the result is just the ranked rows.
		if(rank.computeOther() && rank.getWasDataTruncatedForRank()) {
			
		QueryProperties allOtherQueryProperties = new QueryProperties(_queryProperties);
		allOtherQueryProperties.setRankDefinition(new RankDefinition());
		
		allOtherQueryProperties.markHierarchyLevelsForGrandTotal();
		
		FilterOperation filterOperation = FilterHelperForResults.getSimplyBuiltFilterForVisibleItems(this, _queryProperties.getDataErrorHandler());
		// Negating the visible-items filter selects every item that is not shown.
		filterOperation = new FilterOperation(FilterOperators.not, filterOperation);
		
		filterOperation.setDomain(FilterDomain.OTHER_FROM_RANK);
		
		Filter filterForOther = new Filter(filterOperation);
		
		
		

		allOtherQueryProperties.addDetailFilterToDataAndBrush(filterForOther);
		
		// Detail is cleared and an onlyTotals step is added, so the other query returns its totals
		// for the hidden items.
		allOtherQueryProperties.clearDetail();
		
		DataSteps dataSteps = allOtherQueryProperties.getDataSteps();
		
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.onlyTotals);
		
		dataSteps.addDataStep(dataStepOperation);
		
		
		
		List<String> identifierAndLinkedColumnList = RankHelper.getListIncludingColumnIdentifierAndLinkedColumsIdentifiers(rank.getLevelIdentifier(), _queryProperties);
	    
		
		// Rows of the other query are tagged with the rank level's identifier, its linked
		// identifiers and the exclusion filter.
		allOtherQueryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForOther(identifierAndLinkedColumnList, filterForOther));
	    
		InternalResultInterface allOtherQueryRunner = ResultQueryRunnerFactory.getInternalQueryRunner(allOtherQueryProperties);
		
		// Initialized here because it is added after super.initialize has already run.
		allOtherQueryRunner.initialize();
		
		
		super.addResult(allOtherQueryRunner);
		}
	}


	
	@Override
    public boolean grandTotalsVisible() {
		return false;
	}


	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return new ArrayList<TotalType>();
	}


	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	

}
