/*
 * Reads a period calculation stored on a measure column, picks its operands by fixed positions
 * that depend on the operator, and for each date crossing builds a row-level calculation that
 * keeps the target value inside the requested period and substitutes a missing, unique or constant
 * value outside it. The constructor resolves the timeframe and the date identifier from
 * QueryProperties, then caches the operator and the interval, offset and shift operands, which the
 * per-crossing methods reuse. For a crossing, the inner and outer interval types are resolved from
 * the crossing's interval set plus any synthetic all-time link, checked for validity, turned into
 * offsets and SAS intervals, and passed to a CalculationOperation factory chosen by operator and
 * partial-period mode. addCalculationForCrossing then wraps such a calculation in a new measure
 * column and adds it to the query. setPeriodDateInfo must be called before
 * getCalculationForCrossing, which reads that info.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.calculation.CalculationKeyword;
import com.ralnoro.bidata.query.calculation.CalculationKeywordOperand;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.List;
import java.util.Set;

/**
 * The PeriodMeasure class has methods to help with dealing with any
 * measure with a period calculation and code to build the calculations
 * applied for each date crossing.
 */
public class PeriodMeasure {
	public final static String INVALID_PERIOD_CROSSING_IDENTIFIER = "_vad_invalid_period_crossing";
	public final static String FOUND_IN_FIRST_QUERY_CROSSING_IDENTIFIER = "_vad_found_in_first_query_crossing";	// indicates that a crossing found in the first query for the measure should be used
	
	private MeasureColumn _measureColumn;												// the measure column with the period calculation
	private String _dateIdentifierForTimeframe;											// the date identifier for the timeframe of the measure
	/**
	 * Supplied through setPeriodDateInfo; getCalculationForCrossing reads the external date
	 * identifier from it.
	 */
	private TimeFrameInfo _periodDateInfo;												// the timeframe info for the period date
	private String _timeFrame;															// the timeframe identifier of the categorical date item
	private String _dataItemIdentifierInOriginalQueryForAttemptedGatherOnData;			// the data item identifier that corresponds to measure where data was sought

	/**
	 * Cached by prepareItemsToBeReusedOverAndOver from the measure's calculation, so the
	 * per-crossing methods read these fields rather than the calculation's operand positions.
	 */
	private OperatorInterface _operator;
	private OperandInterface _innerIntervalOperand;
	private OperandInterface _integerOffsetOperand;
	/**
	 * Always read from operand 5, which for relativePeriod and relativePartialPeriod holds the
	 * integer offset instead; determineOuterInterval does not read this operand for those
	 * operators.
	 */
	private OperandInterface _outerIntervalOperand;
	/**
	 * getCalculationForCrossing treats a null value as no shift, and otherwise parses its text
	 * with Integer.parseInt, so the text must be an integer.
	 */
	private OperandInterface _intervalShiftOperand;

	private boolean _doesTimeFrameFilterMakeUsingFirstQueryInaccurateForResult;			// true if a timeframe filter makes the first query result inaccurate
	
	private IntervalType _syntheticLinkToAllTime = IntervalType.unknown;			// interval synthetically linked to all time, unknown if there is none


	/**
	 * Order matters: _measureColumn is assigned first because the date column lookup and
	 * prepareItemsToBeReusedOverAndOver both read it, and the timeframe is resolved before the
	 * date identifier and the filter check, which both take it as input.
	 */
	public PeriodMeasure(MeasureColumn measureColumn,QueryProperties queryProperties) {
		_measureColumn = measureColumn;
		String dateColumnIdentifier = PeriodHelper.getDataItemReferenceForCategoricalDateItem(_measureColumn);
		
		_timeFrame = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(dateColumnIdentifier);
		_dateIdentifierForTimeframe = queryProperties.getOrConstructDateIdentifierForTimeframe(_timeFrame,dateColumnIdentifier);
		_doesTimeFrameFilterMakeUsingFirstQueryInaccurateForResult = doesTimeFrameFilterMakeUsingFirstQueryInaccurateForResult(_timeFrame,queryProperties);
		
		// Caches the operator and operands once; the cached _operator is what usePartialPeriod,
		// supportsInnerIntervalRelativeLookup, fixedReferenceDateBecauseOfPeriodIncludingOperator
		// and the validity checks compare against.
		prepareItemsToBeReusedOverAndOver();		
	}
	
	
	/**
	 * Null until setIdentifierInOriginalQueryForAttemptedGatherOnData is called; this class only
	 * stores the value.
	 */
	public String getIdentifierInOriginalQueryForAttemptedGatherOnData() {
		return _dataItemIdentifierInOriginalQueryForAttemptedGatherOnData;
	}
	
	
	public void setIdentifierInOriginalQueryForAttemptedGatherOnData(String identifier) {
		_dataItemIdentifierInOriginalQueryForAttemptedGatherOnData = identifier;
	}


	/**
	 * Determines if the time frame filter will mean that we cannot use the first query result
	 * @param timeframe
	 * @param queryProperties
	 * @return true if we can NOT use the first query for the result
	 */	
	public boolean doesTimeFrameFilterMakeUsingFirstQueryInaccurateForResult(
		String timeframe,
		QueryProperties queryProperties)
	{
		// The result is an OR over every reference found: any single offending reference sets it
		// true and nothing resets it, so all loops run to the end.
		boolean result = false;
		
		// Without a detail filter no timeframe filter exists, so the first query stays usable.
		Filter detailFilter = queryProperties.getDataDetailFilter();
		if (detailFilter != null) {
			
			List<FilterOperation> filterOperationList = detailFilter.getFilterOperationList();
			for (FilterOperation filterOperation : filterOperationList) {
				if (filterOperation != null) {
					// Only filter operations belonging to the measure's timeframe are examined;
					// other timeframes never affect the result.
					List<FilterOperation> timeframeFilterList = filterOperation.recursivelyGatherTimeframeFilters(timeframe);
					for (FilterOperation timeframeOperation : timeframeFilterList) {
						List<String> identifierList = timeframeOperation.getReferencedDataItemIdentifiersRecursively();
						for (String identifier : identifierList) {
							
							// A timeframe filter that references any measure is enough on its own
							// to set the result.
							MeasureColumn measure = queryProperties.getMeasureWithIdentifierName(identifier);
							if (measure != null) {
								result = true;
							}
							
							Hierarchy hierarchy = queryProperties.getHierarchyWithIdentifier(identifier);
							if (hierarchy != null) {
								List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
								// Every level is checked, so a hierarchy of year then quarter
								// still sets the result because of its quarter level; only a
								// hierarchy whose levels are all year and whose timeframe matches
								// leaves the result false.
								for (CategoryColumn categoryColumn : categoryColumnList) {
									if (categoryColumn != null) {
										IntervalType intervalType = categoryColumn.getInnerIntervalType();
										if (!EqualsUtil.areEquals(intervalType,IntervalType.year)) {
											// The Hierarchy must be only at the year level for the highest hierarchy
											result = true;
										}
										
										// The timeframe is looked up for the hierarchy identifier
										// rather than the level, so the same comparison repeats
										// for each non-null level.
										String hierarchyTimeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(identifier);
										if (!EqualsUtil.areEquals(timeframe,hierarchyTimeframe)) {
											result = true;
										}
									}
								}
							}
							
						}
					}
				}
			}
			
		}
		
		return result;
	}

	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// Produces the measure name, a colon, then the calculation's own text, for example a
		// measure named Sales gives Sales: followed by the operation text.
		stringBuilder.append(getName());
		stringBuilder.append(":");
		stringBuilder.append(_measureColumn.getCalculationOperation().toString());
		return stringBuilder.toString();
	}


	public void setPeriodDateInfo(TimeFrameInfo periodDateInfo) { 
		_periodDateInfo = periodDateInfo;
	}


	public TimeFrameInfo getPeriodDateInfo() {
		return _periodDateInfo;
	}


	public String getName() {
		return _measureColumn.getName();
	}


	/**
	 * Starts from what the aggregation allows and then vetoes it for a fixed reference date from
	 * periodIncludingDate, for a partial period, or for a timeframe filter flagged at
	 * construction; any one veto gives false.
	 */
	public boolean supportsFirstQueryDataGather()
	{
		String aggregation = getAggregation();
		
		boolean result = doesAggregationSupportFirstQueryDataGathering(aggregation);
		
		if (fixedReferenceDateBecauseOfPeriodIncludingOperator()) {
			result = false;
		}
		
		if (usePartialPeriod()) {
			result = false;
		}
		
		if (_doesTimeFrameFilterMakeUsingFirstQueryInaccurateForResult) {
			result = false;
		}
		
		return result;
	}
	
	
	/**
	 * Only min, max and sum give true; average, null and any other text give false, since the
	 * result starts false and the average branch only restates that.
	 */
	public static boolean doesAggregationSupportFirstQueryDataGathering(String aggregation) {
		
		boolean result = false;
		
		if (EqualsUtil.areEquals(aggregation,"average")) {
			result = false;
		}

		if (EqualsUtil.areEquals(aggregation,"min")) {
			result = true;
		}

		if (EqualsUtil.areEquals(aggregation,"max")) {
			result = true;
		}
		
		if (EqualsUtil.areEquals(aggregation,"sum")) {
			result = true;
		}
			
		return result;
	}
		

	public MeasureColumn getMeasureColumn() {
		return _measureColumn;
	}
	

	public String getDateIdentifierForTimeframe() {
		return _dateIdentifierForTimeframe;
	}
	
	
	public String getTimeFrameIdentifierForCategoricalDataItem() {
		return _timeFrame;
	}
	

	/**
	 * Returns true if timeframe filters are ignored.
	 * @return if timeframe filters are ignored
	 */
	public boolean areTimeframeFiltersIgnored() {
		// The default from getFilterBehavior is allFiltersApply, so a calculation without a
		// keyword at operand 2 gives false here.
		boolean result = false;
			
		String filterBehavior = getFilterBehavior();
		if (EqualsUtil.areEquals(filterBehavior,CalculationKeyword.timeframeFiltersIgnored.toString())) {
			result = true;
		}
				
		return result;
	}

	
	/**
	 * Returns true if interactive timeframe filters are ignored.
	 * @return if interactive timeframe filters are ignored
	 */
	public boolean areInteractiveTimeframeFiltersIgnored() {
		// Compares the same operand 2 keyword as areTimeframeFiltersIgnored, so at most one of the
		// two methods can return true for a measure.
		boolean result = false;
			
		String filterBehavior = getFilterBehavior();
		if (EqualsUtil.areEquals(filterBehavior,CalculationKeyword.timeframeInteractiveFiltersIgnored.toString())) {
			result = true;
		}
				
		return result;
	}
	

	/**
	 * Get the measure identifier that this period calculation is based on
	 * @return the identifier, or null if the operand is not a data item
	 */
	public String getUnderlyingMeasureIdentifier() {
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
		
		// Operand 1 is the aggregation target, the same position getIndexOfTargetOfAggregation
		// returns; a literal or keyword there yields null.
		OperandInterface periodMeasureOperand = periodCalculation.getOperand(1);
		String periodMeasureIdentifier = null;
		if (periodMeasureOperand instanceof GenericCalculationOperand) {
			GenericCalculationOperand periodMeasureGenericOperand = (GenericCalculationOperand) periodMeasureOperand;
			periodMeasureIdentifier = periodMeasureGenericOperand.getDataItemIdentifier();
		}
				
		return periodMeasureIdentifier;
	}
	

	/**
	 * Only periodIncludingDate carries a fixed reference date, at operand 5; every other operator
	 * gets -1.
	 */
	public static int getIndexOfFixedReferenceDateDefinition(OperatorInterface operator)
	{
		int result = -1;
		
		if (EqualsUtil.areEquals(operator,CalculationOperators.periodIncludingDate)) {
			result = 5;
		}

		return result;
	}
	
	
	/**
	 * Position of the integer offset: 5 for relativePeriod and relativePartialPeriod, 6 for
	 * parallelPeriod and both cumulative operators, -1 for period, periodIncludingDate,
	 * partialPeriod and any other operator.
	 */
	public static int getIndexOfIntegerOffset(OperatorInterface operator)
	{
		int result = -1;
		
		if (EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)) {
			result = 5;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePartialPeriod)) {
			result = 5;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
			result = 6;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
			result = 6;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			result = 6;
		}
				
		return result;
	}
		

	/**
	 * Get the filter behavior keyword of the period calculation.
	 * @return the keyword, or allFiltersApply if none is set
	 */
	public String getFilterBehavior()
	{
		String result = CalculationKeyword.allFiltersApply.toString();	// default when no keyword is set
		
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
		// Only a keyword operand replaces the default, so a literal or null at operand 2 keeps
		// allFiltersApply.
		OperandInterface periodMeasureOperand = periodCalculation.getOperand(getIndexOfFilterBehaviorFlag());
		if (periodMeasureOperand instanceof CalculationKeywordOperand) {
			CalculationKeywordOperand calculationKeywordOperand =  (CalculationKeywordOperand) periodMeasureOperand;
			result = calculationKeywordOperand.toString();
		}

		return result;
	}

	
	/**
	 * Filter behavior sits at operand 2 for every operator.
	 */
	public static int getIndexOfFilterBehaviorFlag()
	{
		int result = 2;		
		return result;
	}
	

	/**
	 * Returns the text of the outer interval operand (operand 5) for parallelPeriod and the two
	 * cumulative operators, and of the inner interval operand (operand 4) for every other
	 * operator; null when the measure, its calculation or the chosen operand is null.
	 */
	public String getLargestIntervalRequested()
	{
		String result = null;
		
		if (_measureColumn != null) {
			CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
			
			int indexOfOuterInterval = getIndexOfOuterInterval();
			int indexOfInnerInterval = getIndexOfInnerInterval();
			
			if (periodCalculation != null) {
				OperandInterface innerIntervalOperand = periodCalculation.getOperand(indexOfInnerInterval);
				OperandInterface outerIntervalOperand = periodCalculation.getOperand(indexOfOuterInterval);
				
				OperandInterface largerIntervalOperand = null;
				OperatorInterface operator = periodCalculation.getOperator();
				largerIntervalOperand = innerIntervalOperand;
				if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
					largerIntervalOperand = outerIntervalOperand;
				} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
					largerIntervalOperand = outerIntervalOperand;
				} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
					largerIntervalOperand = outerIntervalOperand;
				} 
								
				if (largerIntervalOperand != null) {
					result = largerIntervalOperand.toString();
				}
			}
		}
		
		return result;
	}


	/**
	 * Always the inner interval operand text from operand 4, whatever the operator; null when the
	 * measure, its calculation or that operand is null.
	 */
	public String getSmallestIntervalRequested()
	{
		String result = null;
		
		if (_measureColumn != null) {
			CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
			
			if (periodCalculation != null) {
				int indexOfInnerInterval = getIndexOfInnerInterval();
				OperandInterface innerIntervalOperand = periodCalculation.getOperand(indexOfInnerInterval);
				OperandInterface smallerIntervalOperand = null;
				smallerIntervalOperand = innerIntervalOperand;
				
				if (smallerIntervalOperand != null) {
					result = smallerIntervalOperand.toString();
				}
			}
		}
		
		return result;
	}


	/**
	 * partialPeriod and relativePartialPeriod are always partial and period and
	 * periodIncludingDate never; parallelPeriod, both cumulative operators and relativePeriod
	 * decide through the keyword in their period date definition operand. Any other operator, or a
	 * non-keyword operand, gives false.
	 */
	public boolean usePartialPeriod() {
		boolean result = false;
		
		if (_measureColumn != null) {
		
			CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
			
			if (periodCalculation != null) {
				OperatorInterface operator = periodCalculation.getOperator();			
				if (EqualsUtil.areEquals(operator,CalculationOperators.period)) {
					result = false;
				} else if (EqualsUtil.areEquals(operator,CalculationOperators.periodIncludingDate)) {
					result = false;
				} else if (EqualsUtil.areEquals(operator,CalculationOperators.partialPeriod)) {
					result = true;
				} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePartialPeriod)) {
					result = true;
				} else if (
					EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod) ||
					EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod) ||
					EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint) ||
					EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)
				) {
					// The index comes from the cached _operator while the branch was chosen from
					// the calculation's current operator; for example parallelPeriod reads operand
					// 7 and cumulativePeriodWithStartPoint operand 8.
					int indexOfPeriodDateDefinition = getIndexOfPeriodDateDefinition(_operator);							
					OperandInterface fullOrPartialOperand = periodCalculation.getOperand(indexOfPeriodDateDefinition);
					if (fullOrPartialOperand instanceof CalculationKeywordOperand) {
						CalculationKeywordOperand keywordOperand = (CalculationKeywordOperand) fullOrPartialOperand;
	
						// partialToToday, partialToDate and partialToDateInjectedToday all mean
						// partial; any other keyword, such as fullInjectedToday, leaves the result
						// false.
						if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.partialToToday.toString())) {
							result = true;
						}
						if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.partialToDate.toString())) {
							result = true;
						}												
						if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.partialToDateInjectedToday.toString())) {
							result = true;
						}
					}
				}
			}
		}
	
		return result;
	}
	
	
	/**
	 * Operand holding the full or partial keyword: 6 for relativePeriod, 7 for parallelPeriod and
	 * cumulativePeriod, 8 for cumulativePeriodWithStartPoint, whose operand 7 holds the interval
	 * shift; -1 for every other operator.
	 */
	public static int getIndexOfPeriodDateDefinition(OperatorInterface operator)
	{
		int result = -1;
		
		if (EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)) {
			result = 6;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
			result = 7;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
			result = 7;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			result = 8;
		}

		return result;
	}

	
	/**
	 * Only cumulativePeriodWithStartPoint has an interval shift, at operand 7; every other
	 * operator gets -1.
	 */
	public static int getIndexOfPeriodIntervalShiftDefinition(OperatorInterface operator)
	{
		int result = -1;
		
		if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			result = 7;
		}

		return result;
	}

	
	/**
	 * Operand holding a numeric constant date: 5 for partialPeriod, 6 for relativePartialPeriod, 7
	 * for relativePeriod, 8 for parallelPeriod and cumulativePeriod, 9 for
	 * cumulativePeriodWithStartPoint, and -1 for period, periodIncludingDate and unknown
	 * operators.
	 */
	public static int getIndexOfConstantDateExpression(OperatorInterface operator)
	{
		int result = -1;
		
		if (EqualsUtil.areEquals(operator,CalculationOperators.partialPeriod)) {
			result = 5;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePartialPeriod)) {
			result = 6;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)) {
			result = 7;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
			result = 8;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
			result = 8;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			result = 9;
		}
			
		return result;
	}
		

	/**
	 * Chooses the date treated as today: the numeric constant date operand when the period date
	 * keyword is fullInjectedToday or partialToDateInjectedToday, otherwise the today operator. In
	 * the injected case it returns null when the constant operand is not a numeric constant.
	 */
	public CalculationOperation getCalculationForTodayOrInjectedToday(DataErrorHandlerInterface dataErrorHandler)
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
		OperatorInterface operator = periodCalculation.getOperator();			

		boolean injectedToday = false;
		int indexOfPeriodDateDefinition = getIndexOfPeriodDateDefinition(operator);							
		OperandInterface fullOrPartialOperand = periodCalculation.getOperand(indexOfPeriodDateDefinition);
		if (fullOrPartialOperand instanceof CalculationKeywordOperand) {
			CalculationKeywordOperand keywordOperand = (CalculationKeywordOperand) fullOrPartialOperand;
			
			if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.fullInjectedToday.toString())) {
				injectedToday = true;
			}
			
			if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.partialToDateInjectedToday.toString())) {
				injectedToday = true;
			}
		}


		CalculationOperation calculationForToday = null;
		if (injectedToday) {
			int indexOfConstantDateExpression = getIndexOfConstantDateExpression(operator);
			OperandInterface constantDateExpressionOperand = periodCalculation.getOperand(indexOfConstantDateExpression);
			
			if (constantDateExpressionOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand specificDateOperand = (GenericCalculationOperand) constantDateExpressionOperand;
				if (specificDateOperand.isNumericConstant()) {
					// The operand's value is parsed into a double through the caller's error
					// handler and wrapped as a constant calculation.
					Double partialFilterUpperBound = MathUtil.parseObjectIntoDouble(specificDateOperand.getValue(),dataErrorHandler);
					calculationForToday = CalculationOperation.getInstanceForDouble(partialFilterUpperBound,dataErrorHandler);
				}
			}
		} else {
			calculationForToday = new CalculationOperation(CalculationOperators.today);
		}		
			
		return calculationForToday;
	}
	
	
	/**
	 * A partial measure whose keyword is not partialToToday, including partialPeriod and
	 * relativePartialPeriod which are partial by operator, takes the numeric constant date operand
	 * and returns null if that operand is not a numeric constant; partialToToday and non-partial
	 * measures get the today operator.
	 */
	public CalculationOperation getCalculationForPartialDateUpperBound(DataErrorHandlerInterface dataErrorHandler)
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
		OperatorInterface operator = periodCalculation.getOperator();			

		boolean partialToToday = false;	// has date, but uses today's date as the upper bound
		int indexOfPeriodDateDefinition = getIndexOfPeriodDateDefinition(operator);							
		OperandInterface fullOrPartialOperand = periodCalculation.getOperand(indexOfPeriodDateDefinition);
		if (fullOrPartialOperand instanceof CalculationKeywordOperand) {
			CalculationKeywordOperand keywordOperand = (CalculationKeywordOperand) fullOrPartialOperand;
			if (EqualsUtil.areEquals(keywordOperand.getExpressionAsString(),CalculationKeyword.partialToToday.toString())) {
				partialToToday = true;
			}
		}


		CalculationOperation calculationForPartialDateUpperBound = null;
		if (usePartialPeriod() && (!partialToToday)) {		// usePartialPeriod() returns true in both cases
			int indexOfConstantDateExpression = getIndexOfConstantDateExpression(operator);
			OperandInterface constantDateExpressionOperand = periodCalculation.getOperand(indexOfConstantDateExpression);
			
			if (constantDateExpressionOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand specificDateOperand = (GenericCalculationOperand) constantDateExpressionOperand;
				if (specificDateOperand.isNumericConstant()) {
					Double partialFilterUpperBound = MathUtil.parseObjectIntoDouble(specificDateOperand.getValue(),dataErrorHandler);
					calculationForPartialDateUpperBound = CalculationOperation.getInstanceForDouble(partialFilterUpperBound,dataErrorHandler);
				}
			}
		} else {
			calculationForPartialDateUpperBound = new CalculationOperation(CalculationOperators.today);
		}		
			
		return calculationForPartialDateUpperBound;
	}


	/**
	 * Outer interval is operand 5 for every operator, although for relativePeriod and
	 * relativePartialPeriod that position holds the integer offset.
	 */
	public int getIndexOfOuterInterval()
	{
		return 5;
	}
	
	
	/**
	 * Inner interval is operand 4 for every operator.
	 */
	public int getIndexOfInnerInterval()
	{
		return 4;
	}
	
	
	/**
	 * Aggregation name is operand 0.
	 */
	public int getIndexOfAggregation()
	{
		return 0;
	}


	/**
	 * Aggregated data item is operand 1.
	 */
	public int getIndexOfTargetOfAggregation()
	{
		return 1;
	}


	/**
	 * Value for rows outside the period: a single-space string when the item is a string,
	 * otherwise the missing keyword operand.
	 */
	public OperandInterface getOperandForMissing(
		boolean isString,
		QueryProperties queryProperties)
	{
		if (isString) {
			GenericOperand missingString = GenericCalculationOperand.getStringInstance(" ",queryProperties.getDataErrorHandler());
			return missingString;
		}
		
		CalculationKeywordOperand missingNumber = CalculationKeywordOperand.getMissingInstance();
		return missingNumber;
	}



	/**
	 * Key given to out-of-period rows for distinct counting: for strings the query limits' unique
	 * string, or a built-in literal when no limits are set; for numbers Double.MAX_VALUE. That
	 * numeric constant is built with a new DataErrorHandler, so errors raised while building it go
	 * there rather than to the query's handler.
	 */
	public OperandInterface getOperandForUniqueKey(
		boolean isString,
		QueryProperties queryProperties)
	{
		if (isString) {
			QueryLimits queryLimits = queryProperties.getQueryLimits();
			String uniqueString = "[vad:uQIa%]";
			if (queryLimits != null) {
				uniqueString = queryLimits.getUniqueString();
			}
			
			GenericOperand stringOperand = GenericCalculationOperand.getStringInstance(uniqueString,queryProperties.getDataErrorHandler());
			return stringOperand;
		}
		
		CalculationOperation oneCalculation = CalculationOperation.getInstanceForDouble(Double.MAX_VALUE,new DataErrorHandler());
		return oneCalculation;
	}


	/**
	 * Returns true if the specified data item is a string
	 * @param dataItemBeingAggregated
	 * @param aggregation
	 * @param queryProperties
	 * @return true if the data item is a string
	 */
	public boolean isDataItemString(
		String dataItemBeingAggregated,
		String aggregation,
		QueryProperties queryProperties)
	{
		boolean isDataItemString = false;
		// Only category columns can be strings here; a measure or an unknown identifier is treated
		// as numeric.
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemBeingAggregated);
		if (categoryColumn != null) {
			isDataItemString = !categoryColumn.isNumericOrTimeBased();
		}

		// This aggregation always produces 0 or 1, so it is numeric even over a string item.
		if (EqualsUtil.areEquals("sumInPeriodZeroOutOfPeriodOne",aggregation)) {
			isDataItemString = false;
		}

		return isDataItemString;
	}


	/**
	 * Returns the format for the specified data item
	 * @param dataItemBeingAggregated
	 * @param queryProperties
	 * @return the format, or null if the data item is not a category column
	 */
	public String getFormatForCategoryDataItem(
		String dataItemBeingAggregated,
		QueryProperties queryProperties)
	{
		String format = null;
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemBeingAggregated);
		if (categoryColumn != null) {
			format = categoryColumn.getFormat();
		}

		return format;
	}


	/**
	 * countDistinctInPeriodItemOutOfPeriodUnique gives every out-of-period row the same unique
	 * key, so together they add at most one distinct value; sumInPeriodZeroOutOfPeriodOne gives
	 * the constant 1; every other aggregation gives a missing value. The first and last cases wrap
	 * an operand in a value operation, while the middle case replaces the operation with a
	 * constant.
	 */
	public CalculationOperation getOutOfPeriodCalculation(
		String aggregation,
		QueryProperties queryProperties,
		String dataItemBeingAggregated)
	{
		boolean isDataItemString = isDataItemString(dataItemBeingAggregated,aggregation,queryProperties);
		
		CalculationOperation outOfPeriodCalculation = new CalculationOperation(CalculationOperators.value);
		if (EqualsUtil.areEquals(aggregation,"countDistinctInPeriodItemOutOfPeriodUnique")) {
			OperandInterface uniqueOperand = getOperandForUniqueKey(isDataItemString,queryProperties);
			outOfPeriodCalculation.addOperand(uniqueOperand);
		} else 
		if (EqualsUtil.areEquals(aggregation,"sumInPeriodZeroOutOfPeriodOne")) {
			outOfPeriodCalculation = CalculationOperation.getInstanceForDouble(1.0,queryProperties.getDataErrorHandler());
		} else {
			OperandInterface missingOperand = getOperandForMissing(isDataItemString,queryProperties);
			outOfPeriodCalculation.addOperand(missingOperand);
		}
			
		return outOfPeriodCalculation;	
	}
	
	
	/**
	 * Rows inside the period keep the raw target data item for every aggregation except
	 * sumInPeriodZeroOutOfPeriodOne, which gives 0; paired with the 1 from
	 * getOutOfPeriodCalculation, a sum of that column counts the out-of-period rows.
	 */
	public CalculationOperation getInPeriodCalculation(
		String aggregation,
		QueryProperties queryProperties,
		String dataItemBeingAggregated)
	{
		CalculationOperation inOfPeriodCalculation = new CalculationOperation(CalculationOperators.value);
		
		if (EqualsUtil.areEquals(aggregation,"countDistinctInPeriodItemOutOfPeriodUnique")) {
			GenericOperand normalValue = GenericCalculationOperand.getIdentifierInstance(dataItemBeingAggregated,queryProperties.getDataErrorHandler());
			inOfPeriodCalculation.addOperand(normalValue);
		} else 
		if (EqualsUtil.areEquals(aggregation,"sumInPeriodZeroOutOfPeriodOne")) {
			inOfPeriodCalculation = CalculationOperation.getInstanceForDouble(0.0,queryProperties.getDataErrorHandler());
		} else {
			GenericOperand normalValue = GenericCalculationOperand.getIdentifierInstance(dataItemBeingAggregated,queryProperties.getDataErrorHandler());
			inOfPeriodCalculation.addOperand(normalValue);
		}
			
		return inOfPeriodCalculation;	
	}
	

	public String getAggregation()
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();
		 
		int indexOfAggregation = getIndexOfAggregation();		
		OperandInterface aggregationOperand = periodCalculation.getOperand(indexOfAggregation);
		// Defaults to sum when operand 0 is null; an aggregation written as an encoded
		// single-quoted string is unencoded, so quoted and bare forms yield the same name.
		String aggregation = "sum";
		if (aggregationOperand != null) {			
			aggregation = aggregationOperand.toString();
			if (StringUtil.isEncodedSingleQuoteString(aggregation)) {
				aggregation = StringUtil.unencodeSingleQuoteString(aggregation);
			}
		}
		
		return aggregation;
	}
	
	
	public String getDataItemBeingTargettedByAggregationIdentifier()
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();

		int indexOfTargetOfAggregation = getIndexOfTargetOfAggregation();			
		OperandInterface targetOfAggregationOperand = periodCalculation.getOperand(indexOfTargetOfAggregation);
		// Stays null when operand 1 is not a data item reference, for example a literal.
		String dataItemBeingTargettedByAggregationIdentifier = null;
		if (targetOfAggregationOperand instanceof GenericCalculationOperand) {
			GenericCalculationOperand genericOperand = (GenericCalculationOperand) targetOfAggregationOperand;
			dataItemBeingTargettedByAggregationIdentifier = genericOperand.getDataItemIdentifier();
		}
		
		return dataItemBeingTargettedByAggregationIdentifier;	
	}
	
	
	/**
	 * Must run after _measureColumn is set, which the constructor guarantees; calling it again
	 * re-reads the operator and operands from the measure's current calculation.
	 */
	public void prepareItemsToBeReusedOverAndOver()
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();

		_operator = periodCalculation.getOperator();
		
		int indexOfInnerInterval = getIndexOfInnerInterval();
		_innerIntervalOperand = periodCalculation.getOperand(indexOfInnerInterval);

		int indexOfIntegerOffset = getIndexOfIntegerOffset(_operator);
		// For operators whose offset index is -1, this and the shift operand below are read with
		// that index.
		_integerOffsetOperand = periodCalculation.getOperand(indexOfIntegerOffset);
		
		int indexOfOuterInterval = getIndexOfOuterInterval();
		_outerIntervalOperand = periodCalculation.getOperand(indexOfOuterInterval);

		int indexOfIntervalShift = getIndexOfPeriodIntervalShiftDefinition(_operator);
		_intervalShiftOperand = periodCalculation.getOperand(indexOfIntervalShift);
		
	}

	
	/**
	 * True only for periodIncludingDate, whose reference date is a constant operand rather than
	 * the crossing's date; supportsFirstQueryDataGather, isRequestedIntervalSetValid and
	 * getCalculationForCrossing all branch on it.
	 */
	public boolean fixedReferenceDateBecauseOfPeriodIncludingOperator() 
	{
		boolean result = false;

		if (EqualsUtil.areEquals(_operator,CalculationOperators.periodIncludingDate)) {	
			result = true;
		}

		return result;
	}
	

	/**
	 * True for period, periodIncludingDate, relativePeriod and parallelPeriod; false for the
	 * partial and cumulative operators and for any operator not listed.
	 */
	public boolean supportsInnerIntervalRelativeLookup()
	{
		boolean result = false;
		
		if (EqualsUtil.areEquals(_operator,CalculationOperators.period)) {	
			result = true;
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.periodIncludingDate)) {	
			result = true;
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.partialPeriod)) {
			result = false;
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.relativePeriod)) {	
			result = true;
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.relativePartialPeriod)) {
			result = false;
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.parallelPeriod)) {
			result = true;			
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriod)) {
			result = false;			
		} else if (EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			result = false;			
		}
		
		return result;
	}
		

	/**
	 * Collects the interval types present in the crossing, including the synthetic
	 * link to all time if there is one.
	 * @param uniqueDateCrossing
	 * @return the complete interval set for this crossing
	 */
	public Set<IntervalType> getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval(DateCrossing uniqueDateCrossing) {
		
		List<IntervalPair> intervalPairList = uniqueDateCrossing.getIntervalPairList();
		if (hasSyntheticLinkToAllTime()) {
			intervalPairList.add(getSyntheticLinkToAllTimeAsPair());
		}
						
		Set<IntervalType> intervalTypeSet = IntervalPair.convertIntervalPairListIntoCoherentIntervalTypeSet(intervalPairList);
		
		return intervalTypeSet;
	}


	/**
	 * Rebuilds the crossing's interval set on every call; the outer interval, offset and validity
	 * methods all call it again, so they resolve the same inner interval for the same crossing.
	 */
	public IntervalType getInnerIntervalRequestedForCrossing(DateCrossing uniqueDateCrossing) {		
	
		Set<IntervalType> intervalsForCrossingSet = getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval(uniqueDateCrossing);
		
		IntervalType innerInterval = determineInnerInterval(_innerIntervalOperand,intervalsForCrossingSet);
		
		return innerInterval;
	}


	/**
	 * Resolves the inner interval first because determineOuterInterval copies it for the period
	 * and relative operators and passes it to the outer inference for the others.
	 */
	public IntervalType getOuterIntervalRequestedForCrossing(DateCrossing uniqueDateCrossing) {					

		IntervalType innerInterval = getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
		
		Set<IntervalType> intervalsForCrossingSet = getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval(uniqueDateCrossing);
		
		
		IntervalType outerInterval = determineOuterInterval(_operator,innerInterval,_outerIntervalOperand,intervalsForCrossingSet);
		
		return outerInterval;
	}


	/**
	 * Offset counted in inner intervals; a constant in most cases, but a day difference built from
	 * the reference date when the inner interval is day under a non-zero offset for parallelPeriod
	 * or a cumulative operator.
	 */
	public CalculationOperation getInnerIntervalOffsetForCrossing(
		DateCrossing uniqueDateCrossing,
		CalculationOperation referenceDateCalculation,
		DataErrorHandlerInterface dataErrorHandler) {
	
		IntervalType innerInterval = getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
		IntervalType outerInterval = getOuterIntervalRequestedForCrossing(uniqueDateCrossing);
		
		CalculationOperation innerIntervalOffset = determineInnerIntegerOffsetOfInterval(_operator,_integerOffsetOperand,innerInterval,outerInterval,referenceDateCalculation,dataErrorHandler);
		
		return innerIntervalOffset;
	}


	/**
	 * Offset counted in outer intervals as a constant; it can be non-zero only for parallelPeriod
	 * and the two cumulative operators.
	 */
	public CalculationOperation getOuterIntervalOffsetForCrossing(
		DateCrossing uniqueDateCrossing,
		DataErrorHandlerInterface dataErrorHandler) {
	
		IntervalType innerInterval = getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
		IntervalType outerInterval = getOuterIntervalRequestedForCrossing(uniqueDateCrossing);
				
		CalculationOperation outerIntervalOffset = determineOuterIntegerOffsetOfInterval(_operator,_integerOffsetOperand,innerInterval,outerInterval,dataErrorHandler);

		return outerIntervalOffset;
	}


	public boolean isRequestedIntervalSetValid(
		DateCrossing uniqueDateCrossing
		,DataErrorHandlerInterface dataErrorHandler
		){
		// Checks that the inner and outer intervals form a combination supported by the operator
		
		Double referenceYear = uniqueDateCrossing.getTemporalYearValue();		
		IntervalType innerInterval = getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
		IntervalType outerInterval = getOuterIntervalRequestedForCrossing(uniqueDateCrossing);
		// Only parallelPeriod and the cumulative operators parse an offset here; others use 0,
		// which matters for the cumulative day check in operatorSupportsInnerInterval.
		int intervalOffset = getOuterIntervalOffsetAsInt(_operator,_integerOffsetOperand,dataErrorHandler);
		
		Set<IntervalType> intervalsForCrossingSet = getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval(uniqueDateCrossing);
	
		// The first matching check decides: an outer interval smaller than the inner, an unknown
		// interval, or an inner interval the operator cannot handle gives false;
		// periodIncludingDate then returns true before the year and crossing checks, since its
		// reference date does not come from the crossing. Otherwise a crossing without a year
		// (NaN) or with nothing as small as the inner interval is invalid. Example:
		// cumulativePeriod with inner day and offset 1 fails the operator check.
		boolean result = true;
		if (IntervalType.isFirstIntervalSmallerThanSecond(outerInterval,innerInterval)) {
			result = false;
		} else if (
			EqualsUtil.areEquals(IntervalType.unknown,outerInterval) || 
			EqualsUtil.areEquals(IntervalType.unknown,innerInterval)
			) 
		{
			result = false;
		} else if (!operatorSupportsInnerInterval(_operator,innerInterval,intervalOffset)) {
			result = false;			
		} else  if (fixedReferenceDateBecauseOfPeriodIncludingOperator()) {
			result = true;
		} else if (referenceYear.isNaN()) {
			result = false;
		} else if (!IntervalType.doesIntervalCrossingSetContainOrHaveSmallerInterval(intervalsForCrossingSet,innerInterval)) {
			result = false;
		}
				
		return result;
	}
	
	
	/**
	 * Builds the constant reference date from operand 5 of periodIncludingDate; null if that
	 * operand is not a numeric constant.
	 */
	public CalculationOperation getPeriodIncludingDateReferenceDateCalculation(DataErrorHandlerInterface dataErrorHandler) 
	{
		CalculationOperation periodCalculation = _measureColumn.getCalculationOperation();

		int indexOfPartialDateDateDefinition = getIndexOfFixedReferenceDateDefinition(_operator);
		OperandInterface fixedDateDefinition = periodCalculation.getOperand(indexOfPartialDateDateDefinition);
		CalculationOperation calculationForFixedReferenceDate = null;
		
		if (fixedDateDefinition instanceof GenericCalculationOperand) {
			GenericCalculationOperand specificDateOperand = (GenericCalculationOperand) fixedDateDefinition;
			if (specificDateOperand.isNumericConstant()) {
				Double fixedReferenceDate = MathUtil.parseObjectIntoDouble(specificDateOperand.getValue(),dataErrorHandler);
				calculationForFixedReferenceDate = CalculationOperation.getInstanceForDouble(fixedReferenceDate,dataErrorHandler);
			}
		}
		
		return calculationForFixedReferenceDate;
	}
	

	/**
	 * Builds the row-level calculation for one crossing, or returns null when the crossing's
	 * interval set is invalid; the value inside the period comes from getInPeriodCalculation and
	 * the value outside from getOutOfPeriodCalculation.
	 */
	public CalculationOperation getCalculationForCrossing(
		DateCrossing uniqueDateCrossing,
		QueryProperties queryProperties)
	{
		CalculationOperation calculationOperationForCrossing = null;
		String aggregation = getAggregation();
		boolean usePartialPeriod = false;

		String dataItemBeingTargettedByAggregationIdentifier = getDataItemBeingTargettedByAggregationIdentifier();
		boolean isDataItemString = isDataItemString(dataItemBeingTargettedByAggregationIdentifier,aggregation,queryProperties);
		usePartialPeriod = usePartialPeriod();

		IntervalType innerInterval = getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
		// The crossing's reference date is taken no more precisely than the inner interval, then
		// replaced by the constant date for periodIncludingDate.
		CalculationOperation referenceDateCalculation = uniqueDateCrossing.getReferenceDateCalculationFromDateCrossingNoMoreSpecifiedThanInnerInterval(innerInterval,queryProperties.getDataErrorHandler());
		if (fixedReferenceDateBecauseOfPeriodIncludingOperator()) {
			referenceDateCalculation = getPeriodIncludingDateReferenceDateCalculation(queryProperties.getDataErrorHandler());
		}
		
		// Computed before the day-level override below, so it follows the measure's own partial
		// setting; it is only passed to a factory when partial mode survives that override.
		CalculationOperation calculationForPartialDateUpperBound = getCalculationForPartialDateUpperBound(queryProperties.getDataErrorHandler());
		
		String externalDateIdentifier = _periodDateInfo.getDateIdentifierForTimeframeOnMeasure();
		
		// A date type is assumed when the external date identifier is not a known category column;
		// only a datetime type changes how the column is read below.
		String dataType = "date";
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(externalDateIdentifier);
		if (categoryColumn != null) {
			dataType = categoryColumn.getDataType();
		}
		
		CalculationOperation outOfPeriodCalculation = getOutOfPeriodCalculation(aggregation,queryProperties,dataItemBeingTargettedByAggregationIdentifier);
		CalculationOperation inPeriodCalculation = getInPeriodCalculation(aggregation,queryProperties,dataItemBeingTargettedByAggregationIdentifier);
		IntervalType outerInterval = getOuterIntervalRequestedForCrossing(uniqueDateCrossing);

		boolean isRequestedIntervalSetValid = isRequestedIntervalSetValid(uniqueDateCrossing,queryProperties.getDataErrorHandler());
		
		// Only cumulative periods keep partial period support at the day level
		if (!EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriod)) {					
			if (!EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
				if (EqualsUtil.areEquals(innerInterval,IntervalType.day)) {
					usePartialPeriod = false;
				}
			}
		}
		
		// An invalid interval set yields null, and none of the offsets or SAS intervals are built.
		if (!isRequestedIntervalSetValid) {
			calculationOperationForCrossing = null;			
		} else {
			CalculationOperation calculationWithDateColumn = null;
			// A datetime column is reduced to its date part so it is compared as a date against
			// the period bounds; any other type is used as its raw value.
			if (EqualsUtil.areEquals(dataType,"datetime")) {
				calculationWithDateColumn = CalculationOperation.getInstanceForDatePartOfDatetimeRaw(externalDateIdentifier,queryProperties.getDataErrorHandler());
			} else {
				calculationWithDateColumn = CalculationOperation.getInstanceForRawValue(externalDateIdentifier,queryProperties.getDataErrorHandler());
			}
			
			boolean makeMissingValue = false;
			
			CalculationOperation innerIntervalOffset = getInnerIntervalOffsetForCrossing(uniqueDateCrossing,referenceDateCalculation,queryProperties.getDataErrorHandler());
			CalculationOperation outerIntervalOffset = getOuterIntervalOffsetForCrossing(uniqueDateCrossing,queryProperties.getDataErrorHandler());
			
			// These defaults are overwritten by every branch below; the outer interval carries the
			// shift operand and the inner interval a shift of 1.
			SASInterval outerSASInterval = SASInterval.getInstance(outerInterval,_intervalShiftOperand);
			SASInterval innerSASInterval = SASInterval.getInstance(innerInterval,1);

			// The interval shift must fit within the outer interval
			if ((_intervalShiftOperand != null) && (outerInterval == IntervalType.year) && (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval,IntervalType.month))) {
				if (Integer.parseInt(_intervalShiftOperand.getExpressionAsString()) > 12) {
					DataError dataError = new DataError(ErrorLevel.Warn,ErrorType.intervalStartingPointConflict, new Exception("The interval shift index is not valid for the crossing." + _intervalShiftOperand));
					queryProperties.getDataErrorHandler().addError(dataError);
					makeMissingValue = true;
				}					
				
				outerSASInterval = SASInterval.getInstance(outerInterval,_intervalShiftOperand);
				innerSASInterval = SASInterval.getInstance(innerInterval,1);
			} else if ((_intervalShiftOperand != null) && (outerInterval == IntervalType.quarter) && (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval,IntervalType.month))) {
				if (Integer.parseInt(_intervalShiftOperand.getExpressionAsString()) > 3) {
					DataError dataError = new DataError(ErrorLevel.Warn,ErrorType.intervalStartingPointConflict, new Exception("The interval shift index is not valid for the crossing." + _intervalShiftOperand));
					queryProperties.getDataErrorHandler().addError(dataError);
					makeMissingValue = true;
				}
				
				outerSASInterval = SASInterval.getInstance(outerInterval,_intervalShiftOperand);
				innerSASInterval = SASInterval.getInstance(innerInterval,1);
			} else {
				// In any other combination a shift above 1 is rejected, and the outer interval is
				// built with shift 1 whatever the operand says.
				if ((_intervalShiftOperand != null) && (Integer.parseInt(_intervalShiftOperand.getExpressionAsString()) > 1)) {
					DataError dataError = new DataError(ErrorLevel.Warn,ErrorType.intervalStartingPointConflict, new Exception("The interval shift index is not valid for the crossing." + _intervalShiftOperand));
					queryProperties.getDataErrorHandler().addError(dataError);
					makeMissingValue = true;
				}
			
				outerSASInterval = SASInterval.getInstance(outerInterval,1);
				innerSASInterval = SASInterval.getInstance(innerInterval,1);
			}
			
			// Only the cumulative operators consult makeMissingValue and return a missing value;
			// parallelPeriod and the relative operators still build their calculation after a
			// shift warning.
			if (EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriod) || 
				EqualsUtil.areEquals(_operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
				if (makeMissingValue) {
					calculationOperationForCrossing = CalculationOperation.getInstanceForMissingValue(queryProperties.getDataErrorHandler());
				}
				
				if (calculationOperationForCrossing == null) {
					if (usePartialPeriod) {
						// The partial and full cumulative factories take the intervals and offsets
						// in opposite orders: inner then outer for the partial one, outer then
						// inner for the full one.
						calculationOperationForCrossing = CalculationOperation.getInstanceForCumulativePeriodWithPartialPeriod(isDataItemString,calculationWithDateColumn,calculationForPartialDateUpperBound,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,innerSASInterval,outerSASInterval,innerIntervalOffset,outerIntervalOffset,queryProperties.getDataErrorHandler());
					} else {
						calculationOperationForCrossing = CalculationOperation.getInstanceForCumulativePeriod(isDataItemString,calculationWithDateColumn,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,outerSASInterval,innerSASInterval,outerIntervalOffset,innerIntervalOffset,queryProperties.getDataErrorHandler());
					}
				}
				
			} else if (EqualsUtil.areEquals(_operator,CalculationOperators.parallelPeriod)) {
				// The parallelPeriod factories receive both intervals and both offsets, and the
				// partial one also the upper bound date.
				if (usePartialPeriod) {
					calculationOperationForCrossing = CalculationOperation.getInstanceForRelativePeriodWithOuterIntervalBoundFilterAndPartialPeriod(isDataItemString,calculationWithDateColumn,calculationForPartialDateUpperBound,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,innerSASInterval,outerSASInterval,innerIntervalOffset,outerIntervalOffset,queryProperties.getDataErrorHandler());
				} else {
					calculationOperationForCrossing = CalculationOperation.getInstanceForRelativePeriodWithOuterIntervalBoundFilter(isDataItemString,calculationWithDateColumn,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,innerSASInterval,outerSASInterval,innerIntervalOffset,outerIntervalOffset,queryProperties.getDataErrorHandler());
				}
			} else  if (usePartialPeriod) {
				calculationOperationForCrossing = CalculationOperation.getInstanceForRelativePartialPeriod(isDataItemString,calculationWithDateColumn,calculationForPartialDateUpperBound,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,innerSASInterval,innerIntervalOffset,queryProperties.getDataErrorHandler());
			} else {
				calculationOperationForCrossing = CalculationOperation.getInstanceForRelativePeriod(isDataItemString,calculationWithDateColumn,inPeriodCalculation,outOfPeriodCalculation,referenceDateCalculation,innerSASInterval,innerIntervalOffset,queryProperties.getDataErrorHandler());
			}			
		}
		
		return calculationOperationForCrossing;
	}


	/**
	 * Wraps a crossing calculation in a new measure column, registers it in queryProperties and
	 * returns the column's fresh identifier, which is how callers refer to it.
	 */
	public String addCalculationForCrossing(
		CalculationOperation dataCrossingCalculation,
		QueryProperties queryProperties
		)
	{
		String aggregation = getAggregation();
		String dataItemBeingTargettedByAggregationIdentifier = getDataItemBeingTargettedByAggregationIdentifier();
		UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties.getUniqueIdentifierProvider();
		CalculationSupportInfo calculationSupportInfo = queryProperties.getCalculationSupportInfo();
		// The calculation's server column type decides what kind of unique identifier is
		// generated.
		ServerColumnType serverColumnType = ServerColumnType.getType(dataCrossingCalculation,calculationSupportInfo);

		String crossingDataIdentifier = uniqueIdentifierProvider.getUniqueCalcColumnIdentifier(serverColumnType);		
		String axis = "column";
		String label = "period calculation";							
		
		boolean isDataItemString = isDataItemString(dataItemBeingTargettedByAggregationIdentifier,aggregation,queryProperties);
		// Numeric results use BEST.; string results keep the target category's format, or $. when
		// it has none.
		String format = "BEST.";
		if (isDataItemString) {
			format = getFormatForCategoryDataItem(dataItemBeingTargettedByAggregationIdentifier,queryProperties);
			if (format == null) {
				format = "$.";
			}
		}
		String binOption = "none";	
		String dataType = "double";
				
		// The cleaned aggregation is the one the new column aggregates with and the one the
		// countDistinct check below compares.
		aggregation = PeriodHelper.cleanAggregation(aggregation);
		boolean isPostAggregateCalculation = false;
		MeasureColumn crossingMeasureColumn = MeasureColumn.getInstanceForCalculation(calculationSupportInfo,crossingDataIdentifier,axis,label,format,aggregation,dataCrossingCalculation,binOption,dataType,isPostAggregateCalculation);

		if (EqualsUtil.areEquals(aggregation,"countDistinct")) {
			// The ignore-missing property is added only for countDistinct and only when the query
			// limits request it.
			if (queryProperties.getQueryLimits().getIgnoreMissingInCountDistinct()) {
				crossingMeasureColumn.addProperty("va.IgnoreMissingInCountDistinct","true");
			}
		}
		
		queryProperties.addMeasure(crossingMeasureColumn);
		
		return crossingDataIdentifier;
	}


	/**
	 * Year, quarter and month give true; every other interval, including day, gives false.
	 */
	public boolean returnTrueForYearQuarterMonth(IntervalType interval) {
		
		boolean result = false;
		switch (interval)  {
			
			case year:
				result = true;
			break;
					
			case quarter:
				result = true;
			break;
		
			case month:
				result = true;
			break;
			
			default:
				result = false;
			break;
		}
		
		return result;
	}
	

	/**
	 * Same as returnTrueForYearQuarterMonth with day also accepted.
	 */
	public boolean returnTrueForYearQuarterMonthDay(IntervalType interval) {
		
		boolean result = false;
		switch (interval)  {
			
			case year:
				result = true;
			break;
					
			case quarter:
				result = true;
			break;
		
			case month:
				result = true;
			break;
			
			case day:
				result = true;
			break;
			
			default:
				result = false;
			break;
		}
		
		return result;
	}
	
	
	/**
	 * Operators that are not CalculationOperators, and unlisted ones, are unsupported. Relative
	 * and parallel operators accept year, quarter or month; period, periodIncludingDate and
	 * partialPeriod also day; the cumulative operators accept day only with an outer offset of 0,
	 * so an offset of -1 with a day inner interval is rejected.
	 */
	public boolean operatorSupportsInnerInterval(OperatorInterface operator,IntervalType innerInterval,int intervalOffset) {
		
		boolean result = false;
		if (operator instanceof CalculationOperators) {
			CalculationOperators calculationOperator = (CalculationOperators) operator;
			switch (calculationOperator)  {
				
				case parallelPeriod:
				case relativePeriod:
				case relativePartialPeriod:
					result = returnTrueForYearQuarterMonth(innerInterval);
				break;
							
				case period: 
				case periodIncludingDate: 
				case partialPeriod:
					result = returnTrueForYearQuarterMonthDay(innerInterval);
				break;
				
				case cumulativePeriod: 
				case cumulativePeriodWithStartPoint: 
					if (EqualsUtil.areEquals(innerInterval,IntervalType.day)) {
						if (intervalOffset == 0) {
							result = true;
						} else {
							result = false;
						}
					} else {
						result = returnTrueForYearQuarterMonth(innerInterval);
					}	
				break;
				
				default:
					result = false;
				break;
			}
		}
		
		return result;
	}


	public CalculationOperation determineOuterIntegerOffsetOfInterval(
		OperatorInterface operator,
		OperandInterface integerOffsetOperand,
		IntervalType innerInterval,
		IntervalType outerInterval,
		DataErrorHandlerInterface dataErrorHandler)
	{				
		// Wraps the integer offset in a constant calculation, so a written offset of 1.5 becomes
		// 1.0.
		int intervalOffset = getOuterIntervalOffsetAsInt(operator,integerOffsetOperand,dataErrorHandler);
		
		CalculationOperation calculationOperationOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);

		return calculationOperationOffset;
	}
	
	
	public int getOuterIntervalOffsetAsInt(
		OperatorInterface operator,
		OperandInterface integerOffsetOperand,
		DataErrorHandlerInterface dataErrorHandler)
	{
		// Stays 0 for every operator other than cumulativePeriod, cumulativePeriodWithStartPoint
		// and parallelPeriod, and when the offset operand is not a literal.
		int intervalOffset = 0;
		
		boolean parse = false;
		if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
			parse = true;
		} 
		if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			parse = true;
		} 		
		if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
			parse = true;
		} 
		
		if (parse) {
			if (integerOffsetOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand genericIntegerOperand = (GenericCalculationOperand) integerOffsetOperand;
				String stringValue = genericIntegerOperand.getValue();
				// intValue truncates toward zero, so a written -1.9 gives -1.
				intervalOffset = MathUtil.parseObjectIntoDouble(stringValue,dataErrorHandler).intValue();
			}
		}
		
		return intervalOffset;
	}


	public CalculationOperation determineInnerIntegerOffsetOfInterval(
		OperatorInterface operator,
		OperandInterface integerOffsetOperand,
		IntervalType innerInterval,
		IntervalType outerInterval,
		CalculationOperation referenceDateCalculation,
		DataErrorHandlerInterface dataErrorHandler)
	{
		// In order to simplify the underlying query, we will already intnx the inner interval into a dummy value that the Kernel can then
		// work with simpler to determine linkages.
		// In addition, we will pad the inner interval if required for cumulative
		int intervalOffset = 0;
		// Starts at constant 0, which period and periodIncludingDate keep, as do the listed
		// operators when the offset operand is not a literal.
		CalculationOperation calculationOfOffset = CalculationOperation.getInstanceForDouble(0.0,dataErrorHandler);
		
		boolean parse = false;
		if (EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)) {
			parse = true;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePartialPeriod)) {
			parse = true;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.partialPeriod)) {
			parse = true;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod)) {
			parse = true;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod)) {
			parse = true;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint)) {
			parse = true;
		}
		
		if (parse) {
			
			if (integerOffsetOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand genericIntegerOperand = (GenericCalculationOperand) integerOffsetOperand;
				String stringValue = genericIntegerOperand.getValue();
				intervalOffset = MathUtil.parseObjectIntoDouble(stringValue,dataErrorHandler).intValue();
				calculationOfOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
			}
			
			// For these operators the offset is given in outer intervals and is converted to inner intervals
			if (
				EqualsUtil.areEquals(operator,CalculationOperators.parallelPeriod) ||
				EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriod) ||
				EqualsUtil.areEquals(operator,CalculationOperators.cumulativePeriodWithStartPoint) 
			) {
				
				// Example: parallelPeriod with offset -1, outer year and inner quarter gives -4,
				// inner month gives -12; an inner year keeps -1 through the default branch.
				if (outerInterval.equals(IntervalType.year)) {
					switch (innerInterval) {
						case quarter:
							intervalOffset = intervalOffset * 4;
							calculationOfOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
						break;
						
						case month:
							intervalOffset = intervalOffset * 12;
							calculationOfOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
						break;

						case day:
							// Start of Intnxed year
							if (intervalOffset != 0) {
								// A day count is not fixed per year, so the offset becomes a date
								// expression: intnx of the reference date by the offset in years
								// minus intnx by 0 years, both with sameday alignment, giving the
								// days between the reference date and the same day that many years
								// away, for example -365 or -366 for offset -1. An offset of 0
								// keeps the constant 0.
								CalculationOperation yearOffset = CalculationOperation.getInstanceForDouble(0.0,dataErrorHandler);
								CalculationOperation startOfCurrentYear = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,yearOffset,SASInterval.SAS_INTERVAL_YEAR,PeriodBoundary.sameday,dataErrorHandler);
								yearOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
								CalculationOperation startOfRelativeYear = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,yearOffset,SASInterval.SAS_INTERVAL_YEAR,PeriodBoundary.sameday,dataErrorHandler);
								calculationOfOffset = new CalculationOperation(CalculationOperators.minus);
								calculationOfOffset.addOperand(startOfRelativeYear);
								calculationOfOffset.addOperand(startOfCurrentYear);
								
							}
						break;

						default:
						break;
					}
				} else if (outerInterval.equals(IntervalType.quarter)) {
					switch (innerInterval) {
						case month:
							// Outer quarter with inner month: an offset of -1 quarter becomes -3
							// months.
							intervalOffset = intervalOffset * 3;
							calculationOfOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
						break;

						case day:
							// Start of Intnxed quarter
							if (intervalOffset != 0) {
								// With a day inner interval the quarter offset is turned into
								// months by multiplying by 3, and the result is the day difference
								// between the start of the reference date's month and the start of
								// the month that many months away.
								CalculationOperation monthOffset = CalculationOperation.getInstanceForDouble(0.0,dataErrorHandler);
								CalculationOperation startOfCurrentMonth = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,monthOffset,SASInterval.SAS_INTERVAL_MONTH,PeriodBoundary.beginning,dataErrorHandler);
								intervalOffset = intervalOffset * 3;
								monthOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
								CalculationOperation startOfRelativeMonth = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,monthOffset,SASInterval.SAS_INTERVAL_MONTH,PeriodBoundary.beginning,dataErrorHandler);
								calculationOfOffset = new CalculationOperation(CalculationOperators.minus);
								calculationOfOffset.addOperand(startOfRelativeMonth);
								calculationOfOffset.addOperand(startOfCurrentMonth);
								
							}
						break;

						default:
						break;
					}
					
				} else if (outerInterval.equals(IntervalType.month)) {
					switch (innerInterval) {
						case day:
							// Start of Intnxed month

							if (intervalOffset != 0) {
								// Outer month with day inner: the day difference between the start
								// of the reference date's month and the start of the month offset
								// months away.
								CalculationOperation monthOffset = CalculationOperation.getInstanceForDouble(0.0,dataErrorHandler);
								CalculationOperation startOfCurrentMonth = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,monthOffset,SASInterval.SAS_INTERVAL_MONTH,PeriodBoundary.beginning,dataErrorHandler);
								monthOffset = CalculationOperation.getInstanceForDouble((double) intervalOffset,dataErrorHandler);
								CalculationOperation startOfRelativeMonth = CalculationOperation.getInstanceForIntnx(referenceDateCalculation,monthOffset,SASInterval.SAS_INTERVAL_MONTH,PeriodBoundary.beginning,dataErrorHandler);
								calculationOfOffset = new CalculationOperation(CalculationOperators.minus);
								calculationOfOffset.addOperand(startOfRelativeMonth);
								calculationOfOffset.addOperand(startOfCurrentMonth);
								
							}
						break;

						default:
						break;
					}
					
				}
			}
			
		}
		
		return calculationOfOffset;
	}
	
	
	public IntervalType determineInnerInterval(OperandInterface innerIntervalOperand,Set<IntervalType> intervalsForCrossingSet) {

		IntervalType innerInterval = null;
		// An inner interval operand marked as inferred takes its type from the crossing's interval
		// set; otherwise PeriodHelper.getIntervalTypeForOperandInferToYear reads it from the
		// operand.
		if (PeriodHelper.isIntervalTypeInferred(innerIntervalOperand)) {
			innerInterval = PeriodHelper.inferInnerIntervalTypeFromRelevantDataItems(intervalsForCrossingSet);
		} else {
			innerInterval = PeriodHelper.getIntervalTypeForOperandInferToYear(innerIntervalOperand);
		}

		return innerInterval;
	}
	
	
	public IntervalType determineOuterInterval(
		OperatorInterface operator,
		IntervalType innerInterval,
		OperandInterface outerIntervalOperand,
		Set<IntervalType> intervalsForCrossingSet)
	{
	
		// period, periodIncludingDate and both relative operators have no separate outer interval,
		// so it equals the inner one; the others infer it from the crossing set and inner interval
		// when the outer operand is marked inferred, or read it from the operand. The year initial
		// value is overwritten on every path.
		IntervalType outerInterval = IntervalType.year;
		if (EqualsUtil.areEquals(operator,CalculationOperators.period)) {
			outerInterval = innerInterval;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.periodIncludingDate)) {
			outerInterval = innerInterval;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePeriod)) {
			outerInterval = innerInterval;
		} else if (EqualsUtil.areEquals(operator,CalculationOperators.relativePartialPeriod)) {
			outerInterval = innerInterval;
		} else if (PeriodHelper.isIntervalTypeInferred(outerIntervalOperand)) {
			outerInterval = PeriodHelper.inferOuterParallelPeriod(intervalsForCrossingSet,innerInterval);
		} else {
			outerInterval = PeriodHelper.getIntervalTypeForOperandInferToYear(outerIntervalOperand);
		}

		return outerInterval;
	}
	

	/**
	 * unknown means no link; any other value is added as an alltime pair to each crossing's
	 * interval set.
	 */
	public IntervalType getSyntheticLinkToAllTime() {
		return _syntheticLinkToAllTime;
	}
	

	public void setSyntheticLinkToAllTime(IntervalType intervalLinkedToAllTime) {
		_syntheticLinkToAllTime = intervalLinkedToAllTime;
	}
	

	/**
	 * Any value other than unknown counts as a link, including alltime itself.
	 */
	public boolean hasSyntheticLinkToAllTime() {
		boolean result = false;
		
		if (!EqualsUtil.areEquals(_syntheticLinkToAllTime,IntervalType.unknown)) {
			result = true;
		}
		
		return result;
	}
	

	/**
	 * getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval only adds this pair after
	 * hasSyntheticLinkToAllTime returns true, so it never pairs alltime with unknown there.
	 */
	public IntervalPair getSyntheticLinkToAllTimeAsPair() {
		IntervalPair result = new IntervalPair(IntervalType.alltime,_syntheticLinkToAllTime);
		return result;
	}

}
