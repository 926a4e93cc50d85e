/*
 * Runs a top-N or bottom-N rank on a copy of the query and then trims the result to the rank
 * count. The constructor prepares that copy: it clears the rank definition, removes totals, routes
 * errors to a private handler and uses the normal rank limit as the category limit. For detail
 * requests with post-aggregate calculations it also rewrites the measures into detail form. It
 * then picks a group-by, merged-category topK, plain topK or internal runner. initialize runs that
 * runner and falls back to a group-by runner when the private handler shows a by-group exception
 * or severe truncation. It then copies filtered errors onto the original query's handler and
 * finally wraps the result in CopyOfResultWithMaxRows, which wasDataTruncatedForRank reads.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorHelper;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.lasr.GroupByQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrTopKQueryRunner;
import com.ralnoro.bidata.result.rank.RecursivelySubdivideQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;

import java.util.List;
import java.util.Objects;

/**
 * Handles query rank top N or bottom N
 *  
 */
public class TopOrBottomNQueryRunner extends AbstractSingleResultComposite {
	
	/**
	 * The working copy passed to every chosen runner; setRankDefinition, removeAllTotals and the
	 * measure rewrites are applied to it, not to the caller's object.
	 */
	private final QueryProperties _queryProperties;  //clone of original query - may be modified
	/**
	 * The caller's properties, used for the stop-execution checks and the max ties limit, and as
	 * the destination of every error reported back.
	 */
	private final QueryProperties _originalQueryProperties;	
	/**
	 * Supplies the row count, the ties flag and the measure identifier for trimming in initialize,
	 * and drives the topK qualification checks.
	 */
	private final RankForGroupBy _rankForGroupBy;
	/**
	 * Collects errors from the working copy so initialize can inspect them for by-group failures
	 * before anything reaches the original handler.
	 */
	private DataErrorHandlerInterface _privateDataErrorHandler = new DataErrorHandler();
	
	
	public TopOrBottomNQueryRunner(QueryProperties queryProperties, RankForGroupBy rankForGroupBy) {
		
		_originalQueryProperties = queryProperties;
		_queryProperties = new QueryProperties(queryProperties);
		
		//Use the normal rank cardinality limit as the category cardinality limit.
		long normalRankCardinalityLimitOnGroupBy = _queryProperties.getQueryLimits().getNormalRankCardinalityServerLimit();
		// The copy's category cardinality limit is replaced by the normal rank limit, so the
		// delegate runner works within the rank limit.
		_queryProperties.getQueryLimits().setCategoryCardinalityServerLimit(normalRankCardinalityLimitOnGroupBy);	
		
		_rankForGroupBy = rankForGroupBy;
		
		//clear the rank definition on the copy
		_queryProperties.setRankDefinition(new RankDefinition());
		
		//remove total levels and collect errors privately
		_privateDataErrorHandler = new DataErrorHandler();	    	
    	_queryProperties.removeAllTotals();
    	_queryProperties.setDataErrorHandler(_privateDataErrorHandler);

		
		// This is set on the copy only; the rank count itself is applied later through
		// CopyOfResultWithMaxRows in initialize.
		_queryProperties.getQueryLimits().setMaxRowsConsumedByClient(0L);
		
		if (_queryProperties.isDetail()) {
			if (_queryProperties.isPostAggregatCalculationDefined()) { 
				// The steps run in this order: count distinct measures become frequency,
				// countMissing measures are converted, post-aggregate measures are rebuilt in
				// detail form, and then mid-tier sorting steps are removed.
				convertCountDistinctMeasuresToFrequency(_queryProperties);
				convertCountMissingMeasures(_queryProperties);
				rebuildPostAggregateCalculationsForDetail(_queryProperties);
				_queryProperties.removeDataStepsMatchingOperator(DataStepOperators.midTierSorting);
			}
		}
		
		// Runs for every request and comes after the detail rewrite, so it sees the rewritten
		// measures.
		_queryProperties.turnOnMidTierSortingForUnsupportedLasrSorting();
		
		// A group-by step on the original query forces a GroupByQueryRunner. If that runner is
		// unsupported, an invalid runner is used and a severe error goes to the copy's handler,
		// which was set to the private one above.
		if (queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.utilizeGroupByQueryRunnerInRankQueryRunner)) {
			if (GroupByQueryRunner.supportsRunningQuery(_queryProperties)) {
				_result = new GroupByQueryRunner(_queryProperties);
			}
			else {
				_result = new InvalidQueryRunner();
				addSevereErrorForUnsupportedAggregation(_queryProperties);
			}
		}
		else if (TopKQueryHelper.rankQualifiesForMergedCategoryTopK(rankForGroupBy, queryProperties) && !_queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.doNotUtilizeTopKQueryRunner)) {
			_result = new MergedCategoryLasrTopKQueryRunner(_queryProperties, rankForGroupBy);
		}
		else if (TopKQueryHelper.rankQualifiesForTopK(rankForGroupBy, queryProperties) && !_queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.doNotUtilizeTopKQueryRunner)) {
			_result = new LasrTopKQueryRunner(_queryProperties, rankForGroupBy);
		}
		else {
			_result = ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties);
		}
	}

	private void convertCountMissingMeasures(QueryProperties queryProperties) {
		List<MeasureColumn> measureList = queryProperties.getMeasureList();
		if (measureList != null) {
			for (MeasureColumn measureColumn:measureList) {
				// Objects.equals lets a null execution aggregation simply fail to match; matching
				// measures are converted in place.
				if (Objects.equals(measureColumn.getExecutionAggregation(), "countMissing"))  {
					measureColumn.convertToCountMissing(queryProperties.getCalculationSupportInfo());
				}
			}
		}
	}

	private void convertCountDistinctMeasuresToFrequency(QueryProperties queryProperties) {
		List<MeasureColumn> measureList = queryProperties.getMeasureList();
		if (measureList != null) {
			for (MeasureColumn measureColumn:measureList) {
				// Count distinct measures are converted in place, using the query's calculation
				// support info.
				if (measureColumn.isCountDistinct()) {
					measureColumn.convertToFrequency(queryProperties.getCalculationSupportInfo());
				}
			}
		}
	}

	
	
	private void rebuildPostAggregateCalculationsForDetail(QueryProperties queryProperties) {
		List<MeasureColumn> postAggregateMeasureList = queryProperties.getPostAggregateMeasures();
		if (postAggregateMeasureList != null) {
			for (MeasureColumn measureColumn:postAggregateMeasureList) {
				// Each post-aggregate measure is removed by name and its detail form is added back
				// under the same name.
				queryProperties.removeMeasure(measureColumn.getName());
				MeasureColumn detailFormOfMeasure = createDetailVersionOfMeasure(measureColumn, queryProperties);
				queryProperties.addMeasure(detailFormOfMeasure);
			}
		}
	}
	
	
	
	/**
	 * Returns null after adding a severe unsupportedOperation error to the query's handler when a
	 * post-aggregate function survives the rebuild; otherwise it returns a new calculation measure
	 * that keeps the old measure's name and display settings.
	 */
	private MeasureColumn createDetailVersionOfMeasure(MeasureColumn measureColumn, QueryProperties queryProperties) {
		MeasureColumn resultMeasureColumn = null;

		DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();

		String name = measureColumn.getName();
		String axis = measureColumn.getAxis();
		String format = measureColumn.getFormat(); 
		String label = measureColumn.getLabel(); 
		String binOption = measureColumn.getBinOptionAsString();
		String dataType = measureColumn.getDataType();
		boolean isNotForTransfer = measureColumn.isNotForTransfer();
		boolean needPostAggregateResult = measureColumn.needPostAggregateResult();


		String aggregation = null;
		// Pre-exclusive category presence is resolved for detail first; the result is then rebuilt
		// against the copy's grand total result, and both steps report into the copy's handler.
		CalculationOperation resolvedCalculationOperation = CalculationOperation.resolvePreExclusiveCategoryPresenceForDetailRecursively(measureColumn.getCalculationOperation(), queryProperties, _queryProperties.getDataErrorHandler());
		CalculationOperation calculation = GrandTotalHelper.rebuildPostAggregateCalculation(resolvedCalculationOperation, _queryProperties.getGrandTotalResult(), _queryProperties.getDataErrorHandler());

		
		if (calculation.containsPostAggregateFunctionRecursively()) {
			//This post aggregate function is not supported with viewing of the detail
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.unsupportedOperation, new Exception("unsupported post aggregate calculation that did not convert to detail"));
			dataErrorHandler.addError(error);
		}
		else {
			boolean isPostAggregateCalculation = false;
			
			
			// Only referenced items that are measures in this query are considered; references to
			// anything else are left unchanged.
			List<ReferencedDataItem> dataItemIdentifierList = calculation.getReferencedDataItemIdentifiers(false);
			for (ReferencedDataItem referencedDataItem:dataItemIdentifierList) {
				// When a referenced measure uses count, each reference to that item is replaced by a
				// 0-or-1 test on it; the rest of the calculation stays.
				MeasureColumn existingMeasureColumn = queryProperties.getMeasureWithIdentifierName(referencedDataItem.getIdentifier());
				if (existingMeasureColumn != null) {
					if (EqualsUtil.areEquals(existingMeasureColumn.getExecutionAggregation(), "count")) {
						//change this referenced item from the measure data item to a calculation:  if null convert to 0, otherwise 1.
						replaceReferenceWithCountAsZeroOrOne(calculation, GenericCalculationOperand.getIdentifierInstance(referencedDataItem.getIdentifier(), dataErrorHandler),
								CalculationOperation.getInstanceForCountAsZeroOrOne(referencedDataItem.getIdentifier(), dataErrorHandler));
					}
				}
			}
			
			
			// The rebuilt measure is created with isPostAggregateCalculation false and keeps the
			// name, axis, label, format, bin option and data type. It is marked for transfer
			// unless the old measure was not for transfer.
			resultMeasureColumn = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), name, axis, label, format, aggregation, calculation, binOption, dataType, isPostAggregateCalculation); 
			resultMeasureColumn.setForTransfer();
			resultMeasureColumn.setNeedPostAggregateResult(needPostAggregateResult);
			if (isNotForTransfer)
				resultMeasureColumn.setNotForTransfer();
			// After creation, no aggregation remains: aggregation was passed as null, and both
			// execution and applied aggregation are cleared here.
			resultMeasureColumn.setExecutionAggregation(null);
			resultMeasureColumn.setAppliedAggregation(null);
		}
		
		return resultMeasureColumn;
	}

	/**
	 * Puts the 0-or-1 calculation in place of each reference to the item: a value operation on it
	 * takes the calculation over, and a bare operand is swapped for a copy of it.
	 */
	private static void replaceReferenceWithCountAsZeroOrOne(CalculationOperation operation, GenericOperand reference, CalculationOperation countAsZeroOrOne) {
		// Once a value operation is replaced whole, its operands are not scanned any further.
		if (operation.usesOperator(CalculationOperators.value) && operation.hasOperand(reference)) {
			operation.replaceOperation(countAsZeroOrOne.getCopy());
			return;
		}
		// The operands are scanned until getOperand returns null, and each match gets its own
		// copy. Nested calculations are searched recursively, so in a + (a * 2) both references to
		// a are replaced.
		for (int operandIndex = 0; operation.getOperand(operandIndex) != null; operandIndex++) {
			OperandInterface operand = operation.getOperand(operandIndex);
			if (reference.equals(operand)) {
				operation.replaceOperand(operandIndex, countAsZeroOrOne.getCopy());
			}
			else if (operand instanceof CalculationOperation) {
				replaceReferenceWithCountAsZeroOrOne((CalculationOperation)operand, reference, countAsZeroOrOne);
			}
		}
	}



	public boolean wasDataTruncatedForRank() {
		// Defaults to true for any result that is neither wrapper type; when initialize runs to
		// its end, the result is a CopyOfResultWithMaxRows, and its answer is used.
		boolean result = true;
		
		if (_result instanceof CopyOfResultWithMaxRows) {
			CopyOfResultWithMaxRows copyOfResultWithMaxRows = (CopyOfResultWithMaxRows)_result;
			result = copyOfResultWithMaxRows.wasDataTruncatedForRank();
		}
		
		else if (_result instanceof RecursivelySubdivideQueryRunner) {
			return ((RecursivelySubdivideQueryRunner)_result).wasDataTruncatedForRank();
		}
		
		return result;
	}

	/**
	 * Adds a severe dataTruncated error to the given properties' handler; it does nothing when the
	 * properties or their handler are null.
	 */
	public void addSevereErrorForUnsupportedAggregation(
			QueryProperties queryProperties) {
		if (queryProperties != null) {
			DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
			if (dataErrorHandler != null) {
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("unsupported aggregation for high cardinality rank"));
				dataErrorHandler.addError(dataError);
			}
		}
	}
	
	@Override
	public void initialize() {
		// Skips all work, including running the delegate, when the original query is already
		// marked to stop.
		if (QueryHelper.shouldQueryStopExecution(_originalQueryProperties)) {
			return;
		}

		_result.initialize();

		// Reads the private handler set on the working copy, so the fallback decision is made
		// before any error is passed to the caller.
		if (LasrUtil.ranIntoByGroupExceptionOrSevereTruncation(_privateDataErrorHandler)) {
			//Fall back to a group by query if it is supported, otherwise report the aggregation as unsupported.
			if (GroupByQueryRunner.supportsRunningQuery(_queryProperties)) {
			
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				// The copy's handler is cleared so that errors from the failed run do not carry
				// into the group-by run.
				dataErrorHandler.clearErrors();
				
				//Replace the result with a group by query
				_result = new GroupByQueryRunner(_queryProperties);
				_result.initialize();
	
				//This group by wants to ignore the rank errors from the original topK Query.
				DataErrorHandler strippedDataErrors = new DataErrorHandler();
		    	ErrorHelper.copyAllErrorsFromInto(dataErrorHandler, strippedDataErrors);
		    	strippedDataErrors.removeErrorsOfType(ErrorType.dataTruncated);
		    	// Cardinality errors from the count distinct temp table are renamed to their
		    	// rank-specific type before being passed on.
		    	strippedDataErrors.convertErrorsOfType(ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable, ErrorType.rankExceededCardinalityLimitForGroupByCountDistinctTempTable);
	
		    	ErrorHelper.copyAllErrorsFromInto(strippedDataErrors, _originalQueryProperties.getDataErrorHandler());
			}
			else {
				// Here only the severe unsupported-aggregation error reaches the original handler;
				// the private errors are not copied.
				addSevereErrorForUnsupportedAggregation(_originalQueryProperties);
			}			
		}
		else {
			//Remove from the error handler any dataTruncated errors because we will set it below if we do in fact truncate the rank.
			DataErrorHandlerInterface dataErrorHandler = _result.getDataErrorHandler();
			
			DataErrorHandler strippedDataErrors = new DataErrorHandler();
	    	ErrorHelper.copyAllErrorsFromInto(dataErrorHandler, strippedDataErrors);
	    	strippedDataErrors.removeErrorsOfType(ErrorType.dataTruncated); //Let the below wasDataTruncatedForRank determine that.
	    	
	    	//restore the errors from what we retrieved from the result with the truncated removed.
	    	ErrorHelper.copyAllErrorsFromInto(strippedDataErrors, _originalQueryProperties.getDataErrorHandler());
		}

		// Checked again after the errors are copied; when it says to stop, the result is left
		// unwrapped and no trimming happens.
		if (QueryHelper.shouldQueryStopExecution(_originalQueryProperties)) {
			return;
		}

		
		//Limit to the first N rows, capped at the max internal rank cardinality
		int maxRows = _rankForGroupBy.getCount();
		// For example, with a rank count of 500 and a max internal rank cardinality of 300,
		// maxRows becomes 300, and the warning is added only if the delegate returned more than
		// 300 data rows. A count of 10 is used unchanged.
		if (maxRows > _queryProperties.getQueryLimits().getMaxInternalRankCardinality()) {
			maxRows = _queryProperties.getQueryLimits().getMaxInternalRankCardinality();  //set to max cardinality
			if (_result.getActualDataRowCount() > _queryProperties.getQueryLimits().getMaxInternalRankCardinality()) {  //check to see if we have more than the max
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.tooManyValuesReturnedFromRank, new Exception("Too many values from rank"));
				_originalQueryProperties.getDataErrorHandler().addError(dataError);
			}
		}
		
		
		int maxRowsOfTiesToAdd = 0;
		// Extra tie rows are allowed only when the rank asks for ties, up to the original query's
		// max ties limit; otherwise none are added.
		if (_rankForGroupBy.includeTies()) {
			maxRowsOfTiesToAdd = _originalQueryProperties.getQueryLimits().getMaxTiesToIncludeOnRank();
		}

		String rankDataItemIdentifier = _rankForGroupBy.getMeasureDataItemIdentifier();
		
		// The wrapper receives the row cap, the tie allowance and the rank measure identifier, and
		// it replaces _result, so later calls read the trimmed rows.
		_result = new CopyOfResultWithMaxRows(_result, maxRows, maxRowsOfTiesToAdd, rankDataItemIdentifier);
		
		// The tie warning is checked only when ties were allowed; the cast holds because _result
		// was just set to the wrapper.
		if (maxRowsOfTiesToAdd > 0 && ((CopyOfResultWithMaxRows)_result).wereTiesTruncatedInTheMiddle()) {
    		DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.tiesTruncatedInMiddleOfRanking, new Exception("Too many tied values resulted in truncated ties on rank"));
    		_originalQueryProperties.getDataErrorHandler().addError(dataError);
		}
	}
}
