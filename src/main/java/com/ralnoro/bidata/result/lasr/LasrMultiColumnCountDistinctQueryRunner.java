package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.multiResult.MergeColumnsOfMultipleResults;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class handles running more than one countDistinct request on a column.  The
 * problem only occurs when the number of columns that need to be counted distinct is over
 * a configurable threshold.  In that case, the columns need to be broken into multiple
 * queries whose columns are then merged into a single result.
 */

public class LasrMultiColumnCountDistinctQueryRunner extends AbstractSingleResultComposite {

	public LasrMultiColumnCountDistinctQueryRunner(QueryProperties queryProperties) {

		// Only break the query up when the operator is in play and there are more
		// countDistinct measures than a single request allows.
		if (queryProperties.isDataStepOperatorUsed(DataStepOperators.breakManyCountDistinctMeasuresIntoSeparateSets) &&
				needsToBeBrokenIntoMultipleColumnSets(queryProperties)) {
			// Each set holds at most the per-request maximum of countDistinct measure names, in
			// measure-list order. For example, 7 countDistinct measures with a maximum of 3 give
			// sets of 3, 3 and 1.
			List<Set<String>> measureIdentifiersToRunTogetherSetList =
					getMeasureIdentifiersBrokenIntoSets(queryProperties);
			List<InternalResultInterface> listOfResults = new ArrayList<InternalResultInterface>();

			for (Set<String> measureIdentifierToRunTogetherSet : measureIdentifiersToRunTogetherSetList) {
				// Each subset query works on its own copy, so removing measures from it leaves the
				// caller's queryProperties untouched.
				QueryProperties subsetColumnQuery = new QueryProperties(queryProperties);
				// Take the countDistinct measures that are not part of this set out of this query.
				markAllNonParticipatingMeasuresAsHidden(subsetColumnQuery, measureIdentifierToRunTogetherSet);

				InternalResultInterface subsetInternalResult =
						ResultQueryRunnerFactory.createCountDistinctQueryRunner(subsetColumnQuery);

				// Results are added in set order, so the merged columns follow the order of the
				// original measure list.
				listOfResults.add(subsetInternalResult);
			}
			// If we have multipleResults, then we are really breaking this up to make
			// the limit of max countDistinctColumnQueries.  Therefore, we want to
			// then take the columns from each of the results and then move those
			// columns to one single result set.  Use the MergeColumnsOfMultipleResults.
			_result = new MergeColumnsOfMultipleResults(listOfResults, queryProperties);
		} else {

			// At or under the limit, or with the operator off, a single runner handles every
			// countDistinct measure.
			_result = ResultQueryRunnerFactory.createCountDistinctQueryRunner(queryProperties);
		}

	}

	@Override
	public void initialize() {

		super.initialize();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	/**
	 * This method will remove any measures that have a countDistinct requirement
	 * but are not in the measureIdentifierToRunTogetherList parameter.  The reason for
	 * this is that if we have too many countDistinct measures, we have to break them into
	 * multiple queries, each of which holds only its own subset of countDistinct measures.
	 *
	 * @param queryToMark                        The query to mark
	 * @param measureIdentifierToRunTogetherList The countDistinct measure names that stay in the query
	 */
	private void markAllNonParticipatingMeasuresAsHidden(QueryProperties queryToMark,
			Set<String> measureIdentifierToRunTogetherList) {
		List<MeasureColumn> measureList = new ArrayList<MeasureColumn>();
		// Iterates over a copy because removeMeasure changes the query's own list while the loop
		// is running.
		measureList.addAll(queryToMark.getMeasureList()); // copy the list so we can remove from queryToMark

		if (measureList != null) {
			for (MeasureColumn measureColumn : measureList) {
				if (measureColumn != null &&
						EqualsUtil.areEquals(measureColumn.getExecutionAggregation(), "countDistinct")) {
					String measureName = measureColumn.getName();
					if (measureIdentifierToRunTogetherList.contains(measureName)) {
						continue;  // measure is allowed to be visible so skip it
					}
					// Since we are breaking these up, the measure is removed from this query.
					queryToMark.removeMeasure(measureName);
				}
			}
		}
	}

	/**
	 * This will take the measures that need to participate together and break
	 * them into sets so each request does not have more than the maxCountDistinctColumns.
	 *
	 * @param queryProperties The properties to use when determining how the columns should
	 *                        be broken into sets.
	 * @return A list of sets where each set holds measure names and contains
	 *         no more than maxCountDistinctColumns.
	 */
	private List<Set<String>> getMeasureIdentifiersBrokenIntoSets(QueryProperties queryProperties) {
		List<Set<String>> listOfLists = new ArrayList<Set<String>>();
		// Names go into a HashSet, so a duplicate name takes up one slot, and the order inside a
		// set is not kept.
		Set<String> workingSet = new HashSet<String>();
		// Always add the first set to the return value.  If we have 0 to begin with,
		// then we want a set, albeit empty, to be returned.
		listOfLists.add(workingSet);

		List<MeasureColumn> measureList = queryProperties.getMeasureList();
		if (measureList != null) {
			for (MeasureColumn measureColumn : measureList) {
				if (measureColumn != null &&
						EqualsUtil.areEquals(measureColumn.getExecutionAggregation(), "countDistinct")) {
					// Once we have the max amount in a set, then we need to start a new set.
					if (workingSet.size() >= getMaxCountDistinctColumnsAllowed(queryProperties)) {
						workingSet = new HashSet<String>();
						listOfLists.add(workingSet);
					}
					workingSet.add(measureColumn.getName());
				}
			}
		}
		return listOfLists;
	}

	/**
	 * Get the number of countDistinct columns that are allowed to be in one
	 * request.
	 *
	 * @param queryProperties The properties used to decide the max
	 *                        countDistinct columns.
	 * @return an integer representing the max countDistinct columns allowed
	 *         in a single countDistinct measure request.
	 */
	private int getMaxCountDistinctColumnsAllowed(QueryProperties queryProperties) {
		// The maximum comes from the query limits and is read again on each call.
		int maxParallelCountDistinctOperation =
				queryProperties.getQueryLimits().getMaxParallelCountDistinctOperations();
		return maxParallelCountDistinctOperation;
	}

	/**
	 * Get whether this request returns more than the allowed max countDistinct columns
	 * in a single request.
	 *
	 * @param queryProperties the properties used in the request.
	 * @return true if the requests should be broken into multiple requests.
	 */
	private boolean needsToBeBrokenIntoMultipleColumnSets(QueryProperties queryProperties) {
		int numberOfCountDistinctColumns = 0;

		List<MeasureColumn> measureList = queryProperties.getMeasureList();
		if (measureList != null) {
			for (MeasureColumn measureColumn : measureList) {
				if (measureColumn != null &&
						EqualsUtil.areEquals(measureColumn.getExecutionAggregation(), "countDistinct")) {
					numberOfCountDistinctColumns++;
				}
			}
		}
		// This uses a strict greater-than, so a count exactly equal to the maximum still runs as a
		// single request.
		return (numberOfCountDistinctColumns > getMaxCountDistinctColumnsAllowed(queryProperties));
	}

}
