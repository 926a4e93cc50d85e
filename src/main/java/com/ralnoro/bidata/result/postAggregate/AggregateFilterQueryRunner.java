package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.lasr.GroupByQueryRunner;
import com.ralnoro.bidata.util.LasrUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 *          This class is responsible for determining whether the post aggregate
 *          filters can be applied within the mid tier, or whether, in order to
 *          get data back to the client, the query must be automatically re-run
 *          with high cardinality GROUP BY processing.
 * 
 */
public class AggregateFilterQueryRunner extends AbstractSingleResultComposite {
	// the original query
	private QueryProperties _originalQueryProperties;

	/**
	 * Builds both a mid tier runner and a fallback GROUP BY runner path; which one is used is
	 * decided here and may be switched again in initialize.
	 */
	public AggregateFilterQueryRunner(QueryProperties queryProperties) {
		_originalQueryProperties = queryProperties;

		// The mid tier run needs an updated query properties which tells the
		// query runner that the
		// aggregation filters have already occurred, so the query just needs to
		// show the returned result
		// NOTE: this must be set before passed to the
		// MidTierPostAggregateFilterQueryRunner itself
		QueryProperties midTierQueryProperties = new QueryProperties(queryProperties);

		// The post aggregate filter is assumed non-null; getPostAggregateCalculationsReferenced
		// dereferences it without a check.
		Filter aggregateFilter = queryProperties.getPostAggregateFilter();

		// determine the calculations referenced within the post aggregate
		// filters
		List<String> referencedPostAggregateCalculationsList = getPostAggregateCalculationsReferenced(aggregateFilter, _originalQueryProperties);

		midTierQueryProperties.addRemovedPostAggregateMeasures(referencedPostAggregateCalculationsList);

		// if it is impossible for the midTier result to have the right result,
		// then re run the query with GROUP BY processing
		if (midTierWillSupportFilterThroughCalculation(queryProperties)) {
			// The mid tier copy is told which measures were removed before the runner is created,
			// since that runner reads the properties on construction.
			_result = new MidTierPostAggregateFilterQueryRunner(midTierQueryProperties);

		}
		else {
			// this does the re run with a high cardinality group by
			_result = createGroupByQueryRunner(_originalQueryProperties);
		}
	}

	/**
	 * This routine determines if the mid tier will be able to return a result
	 * which the filter can be applied against.
	 * 
	 * @param queryProperties
	 * @return
	 */
	private boolean midTierWillSupportFilterThroughCalculation(QueryProperties queryProperties) {
		// Works on a copy so the conversion of filters to calculations does not alter the caller's
		// query properties.
		boolean result = true;

		// for testing, make a copy to see what state the midTierQueryProperties
		// will be in after preparing it
		QueryProperties testQueryProperties = new QueryProperties(queryProperties);

		// convert the post aggregate filters to calculations on the copy
		testQueryProperties.convertPostAggregateFiltersToPostAggregateCalculation();

		// every post aggregate calculation must be supported in the mid tier
		List<MeasureColumn> measureColumnList = testQueryProperties.getMeasureList();
		if (measureColumnList != null) {
			for (MeasureColumn measureColumn : measureColumnList) {
				if (measureColumn != null && measureColumn.isPostAggregateCalculation()) {
					CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
					if (calculationOperation != null) {
						// Tells the check that post aggregate values will be available to the
						// calculation.
						boolean postAggregateResultAvailable = true;
						// One unsupported calculation makes the whole query fall back to the GROUP
						// BY path.
						result &= calculationOperation.operationSupportedInMidTier(postAggregateResultAvailable);
					}
				}
			}

		}
		return result;
	}

	/**
	 * 
	 * Creates a query runner which runs the query with a high cardinality
	 * group by data step operation, with the post aggregate filters converted
	 * to post aggregate calculations.
	 * 
	 * @param queryPropertes
	 * @return
	 */
	public InternalResultInterface createGroupByQueryRunner(QueryProperties queryPropertes) {

		// Start off with identical copy, and update the query properties with
		// what is being removed
		QueryProperties highCardinalityQueryProperties = new QueryProperties(queryPropertes);

		Filter aggregateFilter = queryPropertes.getPostAggregateFilter();

		// determine the calculations referenced within the post aggregate
		// filters
		List<String> referencedPostAggregateCalculationsList = getPostAggregateCalculationsReferenced(aggregateFilter, queryPropertes);

		highCardinalityQueryProperties.addRemovedPostAggregateMeasures(referencedPostAggregateCalculationsList);

		// Added before the filters are converted, and the copy is then handed to the factory,
		// which picks the runner from these properties.
		highCardinalityQueryProperties.addDataStepOperation(new DataStepOperation(DataStepOperators.highCardinalityGroupBy));

		highCardinalityQueryProperties.convertPostAggregateFiltersToPostAggregateCalculation();

		return ResultQueryRunnerFactory.getInternalQueryRunner(highCardinalityQueryProperties);
	}

	/**
	 * Looks through the items referenced by the post aggregate filter, and the
	 * items that their calculations reference, in order to know which
	 * pre-aggregated values must be removed due to the fact that they are part
	 * of a post aggregate group.
	 * 
	 * @param aggregateFilter
	 *            - the post aggregate filter
	 * @param queryProperties
	 * 
	 */
	public List<String> getPostAggregateCalculationsReferenced(Filter aggregateFilter, QueryProperties queryProperties) {

		// first go through and find the direct items being referenced
		List<String> referencedDataItemIdentifiersList = aggregateFilter.getReferencedDataItemIdentifiers();

		// copy the list to a list which can have items removed from, and added
		// to
		List<String> stillToResolveIdentifierList = new ArrayList<String>();
		// A separate work queue, because the returned list also grows as new identifiers are
		// found.
		stillToResolveIdentifierList.addAll(referencedDataItemIdentifiersList);

		// just keep all identifiers added to the list. The set can be searched
		// faster to check for previously resolved
		Set<String> referencedDataItemIdentifiersSet = new HashSet<String>();
		// identifiers that have already been taken off the work queue and resolved
		Set<String> resolvedIdentifierSet = new HashSet<String>();

		// don't overload the system just in case there is a bug, and relying on
		// the stillToResolveIdentifierList never getting empty
		int emergencyExit = 100;
		// Caps the walk at 100 dequeued identifiers so a cycle in calculation references cannot
		// loop forever; hitting the cap can leave references unresolved.
		while (stillToResolveIdentifierList.isEmpty() == false && emergencyExit > 0) {
			emergencyExit--;

			// get the first item, and then immediately remove it
			String identifierToResolve = stillToResolveIdentifierList.get(0);
			// Only the work queue is consumed; discovered identifiers are appended to both the
			// returned list and this queue, so nested references are followed as well.
			stillToResolveIdentifierList.remove(0);

			// see if it has been resolved before
			if (resolvedIdentifierSet.add(identifierToResolve) == false) {
				// already been dealt with
				continue;
			}

			MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(identifierToResolve);
			if (measureColumn == null) {
				// safety check
				continue;
			}

			// if the operation is a calculation, then see what identifiers
			// are used
			// within the calculation
			CalculationOperation calculation = measureColumn.getCalculationOperation();
			if (calculation != null) {
				List<ReferencedDataItem> calculationIdentifierList = calculation.getReferencedDataItemIdentifiers(true);

				// assuming we found some identifiers, these identifiers should
				// be added to the returned list
				if (calculationIdentifierList != null) {
					for (ReferencedDataItem referencedDataItem : calculationIdentifierList) {
						if (referencedDataItem != null) {
							String identifier = referencedDataItem.getIdentifier();
							if (identifier != null) {
								// The set keeps each discovered identifier from being added to the
								// result twice; the filter's own direct identifiers are not put in
								// the set, so they may appear again if a calculation references
								// them.
								if (referencedDataItemIdentifiersSet.contains(identifier) == false) {
									referencedDataItemIdentifiersSet.add(identifier);

									// add the referenced item to the returned
									// list
									referencedDataItemIdentifiersList.add(identifier);
									stillToResolveIdentifierList.add(identifier);

								}
							}
						}
					}
				}
			}
		}

		// This is the list returned by the filter itself, so the caller's filter list may be
		// extended in place.
		return referencedDataItemIdentifiersList;
	}

	@Override
	public void initialize() {
		if (QueryHelper.shouldQueryStopExecution(_originalQueryProperties)) {
			return;
		}

		_result.initialize();

		// When the mid tier or LASR result hit a GROUP BY cardinality problem or severe
		// truncation, retry once with high cardinality GROUP BY.
		if (LasrUtil.ranIntoByGroupExceptionOrSevereTruncation(_result.getDataErrorHandler())) {
			// the result is unable to handle the cardinality, so change the
			// query to the appropriate DataStep
			// highCardinalityGroupBy
			if (GroupByQueryRunner.supportsRunningQuery(_originalQueryProperties)) {
				// The errors from the first attempt are cleared so the retry is not reported as
				// failed because of them.
				LasrUtil.clearErrorsOfTypeGroupByExceptionOrSevereTruncation(_originalQueryProperties.getDataErrorHandler());

				// try again with an updated query
				if (QueryHelper.shouldQueryStopExecution(_originalQueryProperties)) {
					return;
				}

				_result = createGroupByQueryRunner(_originalQueryProperties);
				_result.initialize();
			}
		}
	}

}
