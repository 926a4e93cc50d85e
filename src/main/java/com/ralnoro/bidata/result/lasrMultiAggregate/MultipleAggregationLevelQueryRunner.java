package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemSetWithLevels;
import com.ralnoro.bidata.query.DataItemWithLevel;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrSummarizedQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one summarized query per aggregation level permutation and combines the results into one.
 */
public class MultipleAggregationLevelQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne
{


	/**
	 * Unused here: each per-permutation runner goes through addResult rather than this list.
	 */
	private List<InternalResultInterface> _listOfResults = new ArrayList<InternalResultInterface>();

	private Map<Integer, Integer> _exposedColumnToInteralColumnMap = new HashMap<Integer, Integer>();

	/**
	 * Default handler, replaced in the constructor when the query properties supply their own.
	 */
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	private QueryProperties _queryProperties = null;

	@Override
	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}


	/**
	 * Normal constructor
	 *
	 * @param queryProperties
	 */
	public MultipleAggregationLevelQueryRunner(QueryProperties queryProperties)
	{
		// A null queryProperties yields a runner with no child queries and the default error
		// handler.
		super(queryProperties);

		if(queryProperties != null)
		{
			_queryProperties = queryProperties;

			if(queryProperties.getDataErrorHandler() != null)
			{
				_dataErrorHandler = queryProperties.getDataErrorHandler();
			}

			// Must run before getDataSteps so the drill steps copied into every permutation
			// exclude eliminated steps.
			queryProperties.eliminateUnusedDataSteps();

			DataSteps dataSteps = queryProperties.getDataSteps();

			// generate the level maps
			List<DataItemSetWithLevels> aggregatePermutationList = queryProperties.generateAggregatePermutationList();

			for(DataItemSetWithLevels dataItemToLevelMapPermutation : aggregatePermutationList)
			{
				// work on a copy without data steps, only the drill steps are added back
				QueryProperties acquireDataQueryProperties = queryProperties.copyWithoutDataSteps();

				// Only drill operations carry over into each child query; other data steps act
				// only through the level filter and hierarchy marks below.
				DataSteps newDataSteps = new DataSteps(dataSteps.getListOfDataStepOperationsWithOperator(DataStepOperators.drill));

				acquireDataQueryProperties.setDataSteps(newDataSteps);

				// Restricts each permutation to rows whose identifier level state matches its
				// level map, so the combined results do not overlap.
				Filter expandReductionFilter = FilterExpressionHelper.getFilterForIdentifierLevelState(dataSteps, dataItemToLevelMapPermutation, true);
				acquireDataQueryProperties.addDetailFilterToDataAndBrush(expandReductionFilter);

				acquireDataQueryProperties.addDetailFilterToDataAndBrush(dataItemToLevelMapPermutation.getFilter());

				// also add the row metadata
				acquireDataQueryProperties.markAllRowsWithRowMetadata(dataItemToLevelMapPermutation.getRowMetadata());

				// mark the hierarchy levels for the level map, the drills and the data steps
				acquireDataQueryProperties.markHierarchyLevelsForLevelMapAndDrill(dataItemToLevelMapPermutation);
				// Uses the full data steps, not newDataSteps, so hierarchy levels touched by
				// non-drill steps are still marked.
				acquireDataQueryProperties.markHierarchyLevelsForDataSteps(dataSteps);

				InternalResultInterface acquireDataQuery = new LasrSummarizedQueryRunner(acquireDataQueryProperties);

				// One child result per permutation, added in the order
				// generateAggregatePermutationList returns them.
				this.addResult(acquireDataQuery);

			}


		}
	}


	/**
	 * Returns identifiers whose highest numeric level is 0, in list order; null entries are
	 * skipped and an empty level list gives an empty result.
	 */
	public List<String> getIdentifiersToRollPastCompletely(DataItemSetWithLevels dataItemToLevelMapPermutation)
	{
		List<String> dataIdentifiersToRollPastCompletely = new ArrayList<String>();

		List<DataItemWithLevel> dataItemWithLevelList = dataItemToLevelMapPermutation.getListOfDataItemsWithLevels();

		for(DataItemWithLevel dataItemWithLevel : dataItemWithLevelList)
		{
			if(dataItemWithLevel != null && dataItemWithLevel.getHighestNumericLevel() == 0)
			{
				dataIdentifiersToRollPastCompletely.add(dataItemWithLevel.getDataItemIdentifier());
			}

		}

		return dataIdentifiersToRollPastCompletely;
	}


	/**
	 * Builds every subset of the given identifiers, starting with the empty list.
	 *
	 * @param identiferList must be distinct
	 */
	public static List<List<String>> generatePermutationListOfIdentifiers(List<String> identiferList)
	{
		List<List<String>> permutationList = new ArrayList<List<String>>();

		permutationList.add(new ArrayList<String>());

		for(String identifier : identiferList)
		{
			// Iterates a snapshot because permutationList grows inside the loop; iterating it
			// directly would throw ConcurrentModificationException.
			List<List<String>> workingPermutationList = new ArrayList<List<String>>(permutationList);

			for(List<String> currentList : workingPermutationList)
			{
				// make a copy of the entry in the permutation list we are currently working on
				List<String> expandedList = new ArrayList<String>(currentList);

				// for this entry, add the new identifier to the list
				expandedList.add(identifier);

				// add this expanded entry back to the permutation list
				permutationList.add(expandedList);
			}
		}

		// Result has 2^n lists, e.g. [a, b] gives [], [a], [b], [a, b]; duplicate inputs yield
		// duplicate subsets.
		return permutationList;
	}

}
