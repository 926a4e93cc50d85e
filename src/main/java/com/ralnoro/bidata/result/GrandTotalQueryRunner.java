/*
 * Builds the internal query that produces the grand total for a given query and serves its result.
 * The constructor derives a second set of query properties from the input, strips detail,
 * post-aggregate filters, geo definitions and the procedural definition, reduces the data steps to
 * the totals-only operator and turns ranking into filters, then hands the properties to the
 * factory and keeps the runner it returns. Inside setupRankInformation the rank definition is read
 * before it is replaced with an empty one.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;

import java.util.List;

public class GrandTotalQueryRunner extends AbstractSingleResultComposite
{

	public GrandTotalQueryRunner(QueryProperties queryProperties)
	{
		QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
		grandTotalQueryProperties.markHierarchyLevelsForGrandTotal();
		grandTotalQueryProperties.clearDetail();
		grandTotalQueryProperties.removePostAggregateFilters();
		grandTotalQueryProperties.removeGeoExternalDefinitions();
		grandTotalQueryProperties.clearProceduralQueryDefinition();
		
		setupDataSteps(grandTotalQueryProperties);
		setupRankInformation(grandTotalQueryProperties);
		
		// _result is the inherited field through which AbstractSingleResultComposite serves the
		// factory's runner.
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(grandTotalQueryProperties);
	}

	/**
	 * 
	 * Replace dataSteps defined on main query with data step that only processes totals and remove all information that would not be applicable here
	 */
	private void setupDataSteps(QueryProperties grandTotalQueryProperties)
	{
		DataSteps dataSteps = grandTotalQueryProperties.getDataSteps();
		
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.onlyTotals);
		// The totals-only step is added before the clear so that it is the one operator kept.
		dataSteps.addDataStep(dataStepOperation);
		dataSteps.clearEverythingButOperator(DataStepOperators.onlyTotals);		
	}

	/**
	 * Adds the filters of ranks that compute no 'other' as detail filters, passes the result of a detail rank on
	 * for grand total determination, and then clears the rank definition.
	 */
	private void setupRankInformation(QueryProperties grandTotalQueryProperties)
	{
		// Both calls read the current rank definition, so they must run before it is overwritten
		// on the next line.
		addFiltersForRanksThatHaveNoOther(grandTotalQueryProperties);
		addRequestForMidTierAggregationForDetailRank(grandTotalQueryProperties);
		grandTotalQueryProperties.setRankDefinition(new RankDefinition());
	}

	/**
	 * Passes a detail rank's result on only when the definition has a detail rank and both the
	 * rank and its result are non-null; otherwise nothing is set.
	 */
	private void addRequestForMidTierAggregationForDetailRank(QueryProperties grandTotalQueryProperties)
	{
		RankDefinition rankDefinition = grandTotalQueryProperties.getRankDefinition();
		if (rankDefinition != null && rankDefinition.hasDetailRank())
		{
			RankForGroupBy rank = rankDefinition.getDetailRank();
			if (rank != null)
			{
				InternalResultInterface internalResult = rank.getDetailRankResult();
				if (internalResult != null)
				{
					grandTotalQueryProperties.setInternalResultForGrandTotalDetermination(internalResult);
				}
			}
		}
	}

	/**
	 * Combines into one filter the filters of every rank that does not compute an 'other' bucket
	 * and has a filter; ranks computing 'other' are left out, and if none qualify no detail filter
	 * is added.
	 */
	private void addFiltersForRanksThatHaveNoOther(QueryProperties grandTotalQueryProperties)
	{
		RankDefinition rankDefinition = grandTotalQueryProperties.getRankDefinition();		
		Filter workingFilter = new Filter();

		if (rankDefinition != null)
		{
			List<RankForGroupBy> rankList = rankDefinition.getRanksForIndividualGroupBys();
			if (rankList != null)
			{
				for (RankForGroupBy rankForGroupBy : rankList)
				{
					if (rankForGroupBy != null && rankForGroupBy.computeOther() == false && rankForGroupBy.hasFilterDefined())
					{
						workingFilter.add(rankForGroupBy.getFilter());
					}
				}
			}
		}
		
		if (workingFilter.isFilterDefined())
		{
			grandTotalQueryProperties.addDetailFilterToDataAndBrush(workingFilter);
		}
	}
	
	/**
	 * Reports grand totals as visible unconditionally.
	 */
	@Override
	public boolean grandTotalsVisible()
	{
		return true;
	}
}
