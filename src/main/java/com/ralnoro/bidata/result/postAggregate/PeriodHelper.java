package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationKeyword;
import com.ralnoro.bidata.query.calculation.CalculationKeywordOperand;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PeriodHelper</br>
 * Class for helping manipulate period relayed information</br>
 */
public class PeriodHelper {

	/** 4 little quarters in big year */
	public static final int QUARTERS_IN_YEAR = 4;
	/** 12 little months in big year */
	public static final int MONTHS_IN_YEAR = 12;
	/** 3 little months in big quarter */
	public static final int MONTHS_IN_QUARTER = 3;
	
	/** index within the period query of the temporal categorical data item */
	public static final int INDEX_OF_TEMPORAL_DATA_ITEM = 3;
	
	
	/**
	 * extend the original query properties by one column, so the framework can
	 * gather data related to measures for an intermediary (pre-first query post
	 * aggregate) data gather. Then this data will be available for second query
	 * calculations
	 * 
	 * @param modifiedQuery
	 *            query properties that will be manipulated for the first query
	 * @param timeframeInfoList
	 *            list of time frames to consider
	 */
	public static void addOrFindIdentifierInOriginalQueryForAttemptedGatherOnData(
			QueryProperties modifiedQuery,
			List<TimeFrameInfo> timeframeInfoList) {

		// Only measures that support a first query gather are handled; others keep their
		// identifier unchanged.
		for (TimeFrameInfo timeframeInfo : timeframeInfoList) {

			List<PeriodMeasure> periodMeasureList = timeframeInfo
					.getPeriodMeasureList();

			for (PeriodMeasure periodMeasure : periodMeasureList) {

				if (periodMeasure.supportsFirstQueryDataGather()) {

					String aggregation = periodMeasure.getAggregation();

					String dataItemBeingTargettedByAggregation = periodMeasure
							.getDataItemBeingTargettedByAggregationIdentifier();

					boolean foundMatch = false;
					// identifier in original query if other measure is not
					// present
					String dataItemIdentifierInOriginalQueryForAttemptedGatherOnData = null;

					MeasureColumn measureColumn = modifiedQuery
							.getMeasureWithIdentifierName(dataItemBeingTargettedByAggregation);

					// An existing measure is reused only when its applied aggregation matches
					// exactly; a same-named measure with another aggregation causes a new measure
					// to be added.
					if (measureColumn != null) {
						String appliedAggregation = measureColumn
								.getAppliedAggregation();
						if (EqualsUtil.areEquals(aggregation, appliedAggregation)) {
							foundMatch = true;
							dataItemIdentifierInOriginalQueryForAttemptedGatherOnData = dataItemBeingTargettedByAggregation;
							// The reused measure must return its result after post aggregation so
							// the second query can read it.
							measureColumn.setNeedPostAggregateResult(true);
						}
					}

					if (!foundMatch) {
						// measure identifier was not found, must add a new
						// measure
						dataItemIdentifierInOriginalQueryForAttemptedGatherOnData = modifiedQuery
								.createMeasureAndAddToQueryBasedOnDataItem(
										dataItemBeingTargettedByAggregation,
										aggregation, "_period_first_query_data");
					}

					// now update the identifierInOriginalQuery so the identifiers match
					// so later functions can tie the result of the first query
					// back to the second query
					periodMeasure
							.setIdentifierInOriginalQueryForAttemptedGatherOnData(dataItemIdentifierInOriginalQueryForAttemptedGatherOnData);
				}
			}
		}
	}


	/**
	 * Clean aggregation function so no weird aggregations are used to control
	 * some calculatiosn
	 * 
	 * @param aggregation
	 *            incoming aggregation string
	 * @return aggregation string after it has been cleaned
	 */
	public static String cleanAggregation(String aggregation) {
		String result = aggregation;

		// A null aggregation becomes sum; the three special names map to their plain base
		// aggregation, and any other value passes through unchanged.
		if (aggregation == null) {
			result = "sum";
		} else if (EqualsUtil.areEquals(aggregation,
				"countDistinctInPeriodItemOutOfPeriodUnique")) {
			result = "countDistinct";
		} else if (EqualsUtil.areEquals(aggregation,
				"sumInPeriodZeroOutOfPeriodOne")) {
			result = "sum";
		} else if (EqualsUtil.areEquals(aggregation,
				"countDistinctInPeriodUniqueOutOfPeriodDifferentUnique")) {
			result = "countDistinct";
		}

		return result;
	}

	/**
	 * is all=other on square one side of table
	 * 
	 * @param queryProperties
	 *            function works off query properties
	 * @return true if we found all=other on square one of the table
	 */
	public static boolean isAllOtherOnTimeFrameItem(
			QueryProperties queryProperties) {
		boolean result = false;

		RowMetadata rowMetadata = queryProperties
				.getMetadataApplicableAcrossAllRows();
		if (rowMetadata != null) {
			List<String> identifiersForWhichWeAreOtherList = rowMetadata
					.getIdentifiersForWhichWeAreOther();
			if (identifiersForWhichWeAreOtherList != null) {
				for (String dataItemIdentifier : identifiersForWhichWeAreOtherList) {
					// ALL_GROUP_BY_KEY counts right away; other identifiers count only when they
					// name a date or datetime category column.
					if (EqualsUtil.areEquals(dataItemIdentifier, "ALL_GROUP_BY_KEY")) {
						result = true;
						break;
					} else {
						CategoryColumn categoryColumn = queryProperties
								.getCategoryColumnWithIdentifierName(dataItemIdentifier);
						if (categoryColumn != null) {
							String dataType = categoryColumn.getDataType();
							// dateTime and date columns
							if (EqualsUtil.areEquals(dataType, "datetime")
									|| EqualsUtil.areEquals(dataType, "date")) {
								result = true;
								break;
							}

						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * determine type of time frame including whether it is a real time frame
	 * 
	 * @param modifiedQuery
	 *            query properties relevant to function, note we need function
	 *            changable as it get information about data items involved and
	 *            their relationship to time frames
	 * @param timeframeInfoList
	 *            list of time frames to consider
	 */
	public static void determineTypeOfTimeframePerTimeFrameInfo(
			QueryProperties modifiedQuery,
			List<TimeFrameInfo> timeframeInfoList) {

		for (TimeFrameInfo timeframeInfo : timeframeInfoList) {

			// get date time identifier
			String timeframeIdentifierOnCalculation = getTimeframeIdentifierOnTimeframeInfo(timeframeInfo);


			// The map depends only on the query, not on the timeframe, but it is rebuilt for each
			// timeframe because earlier passes add items to the query.
			Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap = 
					collectInnerIntervalTypeToTimeframeSet(modifiedQuery);
			
			//determine if all intervals involved include the timeframe in question
			boolean isRealTimeframe = doAllIntervalsInMapIncludeTimeframe(intervalTypeToTimeframeSetMap,
					timeframeIdentifierOnCalculation);
		
			
			List<String> categoryDataItemIdentifiersToRemoveList = new ArrayList<String>();
			
			// check if its a "pretend time frame", which is technically has the information 
			// and we commit things by hand.
		
			List<String> 
				timeframeIdentifierListOnBygroups = new ArrayList<String>();

			
			boolean coherentTimeframe = true;

			// a detail dataset or all=other on a date item makes the time
			// frame incoherent
			if (modifiedQuery.isDetail()) {
				coherentTimeframe = false;
			}

			if (isAllOtherOnTimeFrameItem(modifiedQuery)) {
				coherentTimeframe = false;
			}

			if (isRealTimeframe) {
				timeframeInfo.setIsRealTimeframe(isRealTimeframe);
				
				//this info is for proper configuration of by group calculations
				timeframeIdentifierListOnBygroups.add(timeframeIdentifierOnCalculation);
				
				categoryDataItemIdentifiersToRemoveList = 
						getCategoricalDataItemIdentifiersOnTimeframe(timeframeIdentifierOnCalculation,
							modifiedQuery);
				
			} else {
				
				//do no try if this flag says no
				boolean supportMultipleTimeframesInPeriodCalculation =
						modifiedQuery.getQueryLimits().getSupportMultipleTimeframesInPeriodCalculations();
				boolean isPretendTimeframe = false;

				// When multiple timeframes are supported, one timeframe per inner interval is
				// enough; otherwise every row and column hierarchy must contain this timeframe,
				// and failing that a warning is recorded.
				if (supportMultipleTimeframesInPeriodCalculation) {
					
					// its possible we have all information we need from one of the intervals involved
					
					//determine if all intervals have only one timeframe
					isPretendTimeframe = doAllIntervalsInMapHaveSingleTimeframe(intervalTypeToTimeframeSetMap);
					
				} else {
					// the time frame can still be used if every hierarchy on the
					// row or column axis has an item on it
					boolean allHierarchiesHaveTimeframe = determineIfEveryHierarchyOnRowOrColumnAxisAssociatedWithSpecificTimeframe(
							timeframeIdentifierOnCalculation,
							modifiedQuery);

					if (allHierarchiesHaveTimeframe) {
						isPretendTimeframe =  true;
					
					}else {
						//could not determine the right answer
						//give warning
						DataError dataError = new DataError(
								ErrorLevel.Warn,
								ErrorType.multipleTimeframesCausingMissingValuesReported,
								new Exception(
										"Multiple timeframes not supported be sure all columns in same time frame are in same hierarchy"));
						 modifiedQuery.getDataErrorHandler().addError(dataError);

					}

				}
					//remove categorical dateTime item in interval
				if (isPretendTimeframe) {
				
					// For a pretend timeframe every timeframe-linked column on the axes is
					// removed, not only those of this timeframe.
					categoryDataItemIdentifiersToRemoveList = getCategoricalDataItemIdentifiersOnAnyTimeframe(modifiedQuery);
					
					//make sure get the timeframes which are on the row or column axis
					timeframeIdentifierListOnBygroups = 
							determineTimeframeListFromAnyCategoryColumnsOnRowOrColumnAxis(modifiedQuery);
					
					
				} else {
					coherentTimeframe = false;
				}
			}


			timeframeInfo.setCoherentTimeframe(coherentTimeframe);
			//by group items
			timeframeInfo.setBygroupTimeframeIdentifierList(timeframeIdentifierListOnBygroups);

			timeframeInfo
					.setCategoryColumnIdentifiersToRemove(categoryDataItemIdentifiersToRemoveList);


			CalculationOperation yearColumnCalculation = null;
			CalculationOperation monthColumnCalculation = null;
			CalculationOperation dayColumnCalculation = null;
			
			IntervalType smallestSyntheticInterval = IntervalType.unknown;
			
			// Only coherent timeframes get reference measures; the year, month and day reference
			// identifiers stay unset otherwise.
			if (coherentTimeframe) {



				// determine if days are specifically needed to help attach
				// the time frame to the visual table's time axis
				if (isSpecificDayRequiredToResolveAttachmentToTime(
						categoryDataItemIdentifiersToRemoveList,
						modifiedQuery)) {

					List<PeriodMeasure> periodMeasureList = timeframeInfo
							.getPeriodMeasureList();

					// The smallest synthetic interval over all measures decides which parts of
					// today are used.
					for (PeriodMeasure periodMeasure : periodMeasureList) {
						IntervalType syntheticInterval = IntervalType.unknown;

						// set flag and helpful value that can later help in
						// making sense of alltime visual cross section
						syntheticInterval = getIntervalNeededToTieVisibleDataItemsToAllTime(
								categoryDataItemIdentifiersToRemoveList,
								periodMeasure, modifiedQuery);
						periodMeasure.setSyntheticLinkToAllTime(syntheticInterval);

						smallestSyntheticInterval = IntervalType
								.returnSmallerInterval(syntheticInterval, smallestSyntheticInterval);

					}

					// make sure we can to today calculation or what was
					// injected
					CalculationOperation todayOrInjectedToday = 
							getCalculationForTodayOrDateOrInjectedToday(timeframeInfo,
									modifiedQuery);

					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(
							smallestSyntheticInterval, IntervalType.year)) {
						yearColumnCalculation = CalculationOperation
								.getInstanceForYear(todayOrInjectedToday);

					}
					// The quarter step is followed by the month step, so when the synthetic
					// interval is month or smaller the month calculation replaces the
					// quarter-to-month one.
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(
							smallestSyntheticInterval, IntervalType.quarter)) {
						monthColumnCalculation = CalculationOperation
								.getInstanceForQuarterToMonth(todayOrInjectedToday);
					}
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(
							smallestSyntheticInterval, IntervalType.month)) {
						monthColumnCalculation = CalculationOperation
								.getInstanceForMonth(todayOrInjectedToday);
					}
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(
							smallestSyntheticInterval, IntervalType.day)) {
						dayColumnCalculation = CalculationOperation
								.getInstanceForDayOfMonth(todayOrInjectedToday);
					}

				}

				// A visible column found for a level replaces the synthetic today calculation for
				// that level; the find methods return null for levels the synthetic link already
				// covers.
				CategoryColumn yearCategoryColumn = findBestCategoryColumnForRepresentingYear(
						categoryDataItemIdentifiersToRemoveList,
						modifiedQuery, smallestSyntheticInterval);
				if (yearCategoryColumn != null) {
					
					CalculationOperation calculationForTimeframe = 
							getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
									yearCategoryColumn, modifiedQuery);
					yearColumnCalculation = CalculationOperation
							.getInstanceForYear(calculationForTimeframe);
				}
				
				CategoryColumn monthCategoryColumn = findBestCategoryColumnForRepresentingMonth(
						categoryDataItemIdentifiersToRemoveList,
						modifiedQuery, smallestSyntheticInterval);
				if (monthCategoryColumn != null) {
					
					// A quarter column holds a quarter date, not a number from 1 to 4, so it is
					// converted to a month before use.
					if (EqualsUtil.areEquals(monthCategoryColumn.getInnerIntervalType(),
							IntervalType.quarter)) {
						//note, category uses quarter as the real value rather than the number of the quarter =1,2,3 or 4
						
						CalculationOperation calculationForTimeframe = 
								getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
										monthCategoryColumn, modifiedQuery);
						monthColumnCalculation = CalculationOperation
								.getInstanceForQuarterToMonth(calculationForTimeframe);
					} else {
						CalculationOperation calculationForTimeframe = 
								getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
										monthCategoryColumn, modifiedQuery);
						monthColumnCalculation = CalculationOperation
								.getInstanceForMonth(calculationForTimeframe);
					}

				}
				
				CategoryColumn dayCategoryColumn = findBestCategoryColumnForRepresentingDay(
						categoryDataItemIdentifiersToRemoveList,
						modifiedQuery, smallestSyntheticInterval);
				if (dayCategoryColumn != null) {

					CalculationOperation calculationForTimeframe = 
							getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
									dayCategoryColumn, modifiedQuery);
					dayColumnCalculation = CalculationOperation
							.getInstanceForDayOfMonth(calculationForTimeframe);

				}
	
				
				// Each reference is a min measure added to the query, one per level present.
				String measureForYear;
				String measureForMonth;
				String measureForDay;
				if (yearColumnCalculation != null) {
					measureForYear = addMeasureToGetMinOfCalculation(modifiedQuery,
							yearColumnCalculation);
					timeframeInfo.setYearReferenceIdentifier(measureForYear);
				}
				
				if (monthColumnCalculation != null) {
					measureForMonth = addMeasureToGetMinOfCalculation(modifiedQuery,
							monthColumnCalculation);
					timeframeInfo.setMonthReferenceIdentifier(measureForMonth);
				}
				
				if (dayColumnCalculation != null) {
					measureForDay = addMeasureToGetMinOfCalculation(modifiedQuery,
							dayColumnCalculation);
					timeframeInfo.setDayReferenceIdentifier(measureForDay);
				}
			}
		}

	}

	/**
	 * Add/determine reference date values for a given timeframe
	 * 
	 * @param levelNamesOfIdentifiersAssociatedWithDateList
	 *            list of categorical time identifiers on current slice (could
	 *            be name identifier2 or identifier2 itself for example)
	 * @param queryToModify
	 *            query information to adjust so the year values can be returned
	 *            from the query
	 * @return struct that encapsulates references to day, month, and year
	 *         identifiers
	 */
	public static YearMonthDayIdentifierSet addReferenceDateValuesForVisibleIntervals(
			List<String> levelNamesOfIdentifiersAssociatedWithDateList,
			QueryProperties queryToModify) {
		// ready result
		YearMonthDayIdentifierSet yearMonthDayIdentifierSet = new YearMonthDayIdentifierSet();

		CalculationOperation yearColumnCalculation = null;
		CalculationOperation monthColumnCalculation = null;
		CalculationOperation dayColumnCalculation = null;

		// unknown is passed so no level counts as covered synthetically and every level is looked
		// up among the given columns.
		IntervalType syntheticIntervalToConsider = IntervalType.unknown;
		
		CategoryColumn yearCategoryColumn = findBestCategoryColumnForRepresentingYear(
				levelNamesOfIdentifiersAssociatedWithDateList,
				queryToModify, syntheticIntervalToConsider);
		if (yearCategoryColumn != null) {
			CalculationOperation calculationForTimeframe = 
					getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
							yearCategoryColumn, queryToModify);
			yearColumnCalculation = CalculationOperation
					.getInstanceForYear(calculationForTimeframe);

		}
		
		CategoryColumn monthCategoryColumn = findBestCategoryColumnForRepresentingMonth(
				levelNamesOfIdentifiersAssociatedWithDateList,
				queryToModify, syntheticIntervalToConsider);
		if (monthCategoryColumn != null) {
			if (EqualsUtil.areEquals(monthCategoryColumn.getInnerIntervalType(),
					IntervalType.quarter)) {
				// note, category uses quarter as the real value rather than the
				// number of the quarter =1,2,3 or 4

				CalculationOperation calculationForTimeframe = 
						getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
								monthCategoryColumn, queryToModify);
				monthColumnCalculation = CalculationOperation
						.getInstanceForQuarterToMonth(calculationForTimeframe);
			} else {
				CalculationOperation calculationForTimeframe = 
						getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
								monthCategoryColumn, queryToModify);
				monthColumnCalculation = CalculationOperation
						.getInstanceForMonth(calculationForTimeframe);
			}

		}
		
		CategoryColumn dayCategoryColumn = findBestCategoryColumnForRepresentingDay(
				levelNamesOfIdentifiersAssociatedWithDateList,
				queryToModify, syntheticIntervalToConsider);
		if (dayCategoryColumn != null) {
			CalculationOperation calculationForTimeframe = 
					getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
							dayCategoryColumn, queryToModify);
			dayColumnCalculation = CalculationOperation
					.getInstanceForDayOfMonth(calculationForTimeframe);

		}
		
		

		String measureForYear;
		String measureForMonth;
		String measureForDay;
		if (yearColumnCalculation != null) {
			measureForYear = addMeasureToGetMinOfCalculation(queryToModify,
					yearColumnCalculation);
			yearMonthDayIdentifierSet.setYearReferenceIdentifier(measureForYear);
		}
		
		if (monthColumnCalculation != null) {
			measureForMonth = addMeasureToGetMinOfCalculation(queryToModify,
					monthColumnCalculation);
			yearMonthDayIdentifierSet.setMonthReferenceIdentifier(measureForMonth);
		}
		
		if (dayColumnCalculation != null) {
			measureForDay = addMeasureToGetMinOfCalculation(queryToModify,
					dayColumnCalculation);
			yearMonthDayIdentifierSet.setDayReferenceIdentifier(measureForDay);
		}

		return yearMonthDayIdentifierSet;
	}

	
	
		 
	/**
	 * given an operand, get the interval type, default it to a year. If its not
	 * the year keyword
	 * 
	 * @param operand
	 *            operand to convert
	 * @return interval type determined, defaulting to year
	 */
	public static IntervalType getIntervalTypeForOperandInferToYear(
			OperandInterface operand) {

		IntervalType result = IntervalType.year;
		// Operands that are not GenericCalculationOperand always give year.
		if (operand instanceof GenericCalculationOperand) {
			GenericCalculationOperand intervalOperand = (GenericCalculationOperand) operand;
			String expression = intervalOperand.getExpressionAsString();

			result = IntervalType.discernIntervalTypeDefaultYear(expression);

		}

		return result;
	}

	/**
	 * is the interval type implied to be the inferred value
	 * 
	 * @param operand
	 *            operand to interrogate
	 * @return true if inferred keyword is used
	 */
	public static boolean isIntervalTypeInferred(OperandInterface operand) {
		boolean result = false;

		if (operand instanceof CalculationKeywordOperand) {
			CalculationKeywordOperand keywordOperand = (CalculationKeywordOperand) operand;
			String expression = keywordOperand.getExpressionAsString();

			// Only a CalculationKeywordOperand can be inferred; any other operand type gives
			// false.
			result = EqualsUtil.areEquals(expression, CalculationKeyword.inferred.toString());
		}

		return result;
	}

	/**
	 * determine if specific days are needed in order to help anchor data to the
	 * proper table cell in the case of a period cross section graph
	 * 
	 * @param categoryIdentifiersDefiningTimeframeList
	 *            category items associated with time frame
	 * @param queryProperties
	 *            query information
	 * @return true if we think specific days are needed
	 */
	public static boolean isSpecificDayRequiredToResolveAttachmentToTime(
			List<String> categoryIdentifiersDefiningTimeframeList,
			QueryProperties queryProperties) {
		boolean result = true;
		
		//esssentially, if there is an item with an alltime outer interval then we don't need more details
		//and we don't need specific days to establish a visual tie to the required time.
		for (String categoryIdentifier : categoryIdentifiersDefiningTimeframeList) {
			if (categoryIdentifier != null) {
				CategoryColumn categoryColumn = queryProperties
						.getCategoryColumnWithIdentifierName(categoryIdentifier);

				if (categoryColumn != null) {
					IntervalType interval = categoryColumn.getOuterIntervalType();

					if (EqualsUtil.areEquals(interval, IntervalType.alltime)) {

						result = false;
					}
				}

			}
		}

		return result;
	}

	/**
	 * get interval needed to tie visible data to all time
	 * 
	 * @param categoryColumnsTiedToTimeframeList
	 *            columns that are tied to a visual time frame
	 * @param periodMeasure
	 *            measure which is important
	 * @param queryProperties
	 *            query information
	 * @return largest interval type
	 */
	public static IntervalType getIntervalNeededToTieVisibleDataItemsToAllTime(
			List<String> categoryColumnsTiedToTimeframeList,
			PeriodMeasure periodMeasure, QueryProperties queryProperties) {

		// Only columns that are found are counted; if none is found, the requested smallest
		// interval is used, then year.
		IntervalType largestInterval = IntervalType.unknown;

		for (String categoryIdentifier : categoryColumnsTiedToTimeframeList) {

			CategoryColumn categoryColumn = queryProperties
					.getCategoryColumnWithIdentifierName(categoryIdentifier);

			if (categoryColumn != null) {
				IntervalType categoryOuterInterval = categoryColumn
						.getOuterIntervalType();

				largestInterval = IntervalType.returnLargerInterval(largestInterval,
						categoryOuterInterval);
			}
		}

		if (EqualsUtil.areEquals(largestInterval, IntervalType.unknown)) {
			// this path is tough, we have no categorical items available. We
			// referene the intervals asked for in the visual and make educated
			// guesses
			largestInterval = IntervalType.discernIntervalTypeDefaultUnknown(periodMeasure.getSmallestIntervalRequested());
			if (EqualsUtil.areEquals(largestInterval, IntervalType.unknown)) {
				largestInterval = IntervalType.year;
			}
		}

		// The earlier block already replaces unknown with year, so this check is not reached with
		// unknown.
		if (EqualsUtil.areEquals(largestInterval, IntervalType.unknown)) {
			// still not assigned, for now we can default.
			largestInterval = IntervalType.day;
		}

		// Intervals finer than a day are raised to day, so the result is never smaller than day.
		if (IntervalType.isIntervalSmallerThanDay(largestInterval)) {
			largestInterval = IntervalType.day;
		}

		return largestInterval;
	}


	/**
	 * get all timeframe's ordered that are relevant to the visual
	 * this is important because when we are making sense of a cross section we
	 * need to understand time axis and know which time identifiers are relevant
	 * 
	 * @param modifiedQuery
	 *            query properties which include things like hierarchy
	 *            information
	 * @return list of timeframe identifiers visible on table
	 */
	
	public static List<String> getTimeframesForVisual(
			QueryProperties modifiedQuery) {
		List<String> timeframesReferenceList = new ArrayList<String>();
		
		
		// set helps discern unique values
		Set<String> timeframesReferencedSet = new HashSet<String>();

		if (modifiedQuery != null) {

		
			//col info
			List<CategoryColumn> categoryColumnList = 
					determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(modifiedQuery);
			

			for (CategoryColumn categoryColumn : categoryColumnList) {
				if (categoryColumn != null) {

					String timeframeIdentifier = modifiedQuery
							.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn
									.getName());
					if (timeframeIdentifier != null) {
						// The set gives a constant-time check for duplicates while the list keeps
						// first-seen order.
						if (!timeframesReferencedSet.contains(timeframeIdentifier)) {
							timeframesReferenceList.add(timeframeIdentifier);
							timeframesReferencedSet.add(timeframeIdentifier);
						}
					}
				}
			}

		

		}

		return timeframesReferenceList;
	}
	
	/**
	 * get the representative date for a given timeframe
	 * 
	 * @param timeframeIdentifier
	 *            timeframe identifier to consider
	 * @param queryProperties
	 *            query information
	 * @return appropriate category coumn identifier with a date for the given
	 *         timeframe
	 */
	public static String getRepresentativeDateColumnIdentifierForTimeframe(String timeframeIdentifier,
			QueryProperties queryProperties) {

		
		// The first row or column item in hierarchy order that maps to the timeframe is returned;
		// null comes back when none does or queryProperties is null.
		if (queryProperties != null) {
	
			// col info
			List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);

			for (CategoryColumn categoryColumn : categoryColumnList) {
				if (categoryColumn != null) {

					String testTimeframeIdentifier = queryProperties
							.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn
									.getName());
					if (EqualsUtil.areEquals(timeframeIdentifier, testTimeframeIdentifier)) {

						return categoryColumn.getName();
					}
				}
			}
			
		}

		return null;
	}

	/**
	 * collect outer intervals on date items with timeframes in query
	 * 
	 * @param queryProperties
	 *            query properties to interrogate
	 * @return list of unique outer intervals
	 */
	public static List<IntervalType> collectOuterIntervalsOnDateItemsWithAnyTimeframeInQuery(QueryProperties queryProperties) {
		Set<IntervalType> intervalTypeSet = new HashSet<IntervalType>();
		List<IntervalType> intervalTypeList = new ArrayList<IntervalType>();
		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {
				IntervalType outerInterval = categoryColumn.getOuterIntervalType();
				if (!intervalTypeSet.contains(outerInterval)) {
					intervalTypeSet.add(outerInterval);
					intervalTypeList.add(outerInterval);
				}
			}

		}

		return intervalTypeList;
	}
	
	/**
	 * collect inner intervals on date items with timeframes in query
	 * 
	 * @param queryProperties
	 *            query properties to interrogate
	 * @return list of unique inner intervals
	 */
	public static List<IntervalType> collectInnerIntervalsOnDateItemsWithAnyTimeframeInQuery(QueryProperties queryProperties) {
		Set<IntervalType> intervalTypeSet = new HashSet<IntervalType>();
		List<IntervalType> intervalTypeList = new ArrayList<IntervalType>();
		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {

				IntervalType innerInterval = categoryColumn.getInnerIntervalType();
				if (!intervalTypeSet.contains(innerInterval)) {
					intervalTypeSet.add(innerInterval);
					intervalTypeList.add(innerInterval);
				}
			}

		}

		return intervalTypeList;
	}
	
	/**
	 * get list of timeframe identifiers associated with category ites along the
	 * row or column axis
	 * 
	 * @param queryProperties
	 *            query information
	 * @return list of unique timeframe identifiers mentioned by category items
	 *         that are used to create row/column axis visuals
	 */
	public static List<String> determineTimeframeListFromAnyCategoryColumnsOnRowOrColumnAxis(
			QueryProperties queryProperties) {
		List<String> timeframeList = new ArrayList<String>();

		// set helps with determining unique values
		Set<String> timeframeSet = new HashSet<String>();
		if (queryProperties != null) {

			List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);

			for (CategoryColumn categoryColumn : categoryColumnList) {
				String timeframeIdentifier = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn
						.getName());
				if (timeframeIdentifier != null) {
					if (!timeframeSet.contains(timeframeIdentifier)) {
						timeframeList.add(timeframeIdentifier);
						timeframeSet.add(timeframeIdentifier);
					}
				}
			}

		}

		return timeframeList;
	}

	
	
	/**
	 * collect inner interval type to set of timeframe strings from columns
	 * present
	 * 
	 * @param queryProperties
	 *            query information to interrogate
	 * @return map of inner interval type to unique timeframes mentioned by
	 *         category items that are on the main row or column axis
	 */

	public static Map<IntervalType, Set<String>> collectInnerIntervalTypeToTimeframeSet(
			QueryProperties queryProperties) {
		Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap = new HashMap<IntervalType, Set<String>>();

		List<IntervalType> uniqueInnerIntervalsVisibleList = PeriodHelper
				.collectInnerIntervalsOnDateItemsWithAnyTimeframeInQuery(queryProperties);

		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);

		// Each interval appears once since the interval list has duplicates removed, and each
		// column is matched against every interval.
		for (IntervalType innerIntervalType : uniqueInnerIntervalsVisibleList) {
			Set<String> setOfTimeframesOnInterval = new HashSet<String>();

			for (CategoryColumn categoryColumn : categoryColumnList) {
				if (categoryColumn != null) {
					IntervalType categoryInnerInterval = categoryColumn.getInnerIntervalType();

					if (EqualsUtil.areEquals(innerIntervalType, categoryInnerInterval)) {

						String timeframe = queryProperties
								.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn.getName());

						// The timeframe is never null here because the column list holds only
						// columns with a timeframe.
						setOfTimeframesOnInterval.add(timeframe);
					}
				}
			}
			intervalTypeToTimeframeSetMap.put(innerIntervalType, setOfTimeframesOnInterval);

		}

		return intervalTypeToTimeframeSetMap;
	}
	
	/**
	 * collect outer interval type to set of timeframe strings from columns
	 * present
	 * 
	 * @param queryProperties
	 *            query information to interrogate
	 * @return map of outer interval type to unique timeframes mentioned by
	 *         category items that are on the main row or column axis
	 */
	public static Map<IntervalType, Set<String>> collectOuterIntervalTypeToTimeframeSet(
			QueryProperties queryProperties) {
		Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap = new HashMap<IntervalType, Set<String>>();

		List<IntervalType> uniqueOuterIntervalsVisibleList = PeriodHelper
				.collectOuterIntervalsOnDateItemsWithAnyTimeframeInQuery(queryProperties);

		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);

		for (IntervalType outerIntervalType : uniqueOuterIntervalsVisibleList) {
			Set<String> setOfTimeframesOnInterval = new HashSet<String>();
			for (CategoryColumn categoryColumn : categoryColumnList) {
				if (categoryColumn != null) {
					IntervalType categoryOuterInterval = categoryColumn.getOuterIntervalType();

					if (EqualsUtil.areEquals(outerIntervalType, categoryOuterInterval)) {

						String timeframe = queryProperties
								.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn.getName());

						setOfTimeframesOnInterval.add(timeframe);
					}
				}
			}
			intervalTypeToTimeframeSetMap.put(outerIntervalType, setOfTimeframesOnInterval);

		}

		return intervalTypeToTimeframeSetMap;
	}

	/**
	 * get list of category dataItemIdentifiers on the given time frame
	 * 
	 * @param timeframeIdentifier
	 *            timeframe to consider
	 * @param queryProperties
	 *            query information
	 * @return list of category dataItemIdentifiers relevant to current timeframe
	 */

	public static List<String> getCategoricalDataItemIdentifiersOnTimeframe(
			String timeframeIdentifier, QueryProperties queryProperties) {
		List<String> categoryIdentifierList = new ArrayList<String>();
		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {

				String categoryTimeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn
						.getName());

				if (EqualsUtil.areEquals(timeframeIdentifier, categoryTimeframe)) {
					categoryIdentifierList.add(categoryColumn.getName());
				}

			}

		}
		return categoryIdentifierList;
	}

	/**
	 * get timeframe identifier on time frame info
	 * 
	 * @param periodDateInfo
	 *            date time information that is relevant
	 * @return timefrence identifier
	 */
	public static String getTimeframeIdentifierOnTimeframeInfo(
			TimeFrameInfo periodDateInfo) {
		
		List<PeriodMeasure> periodMeasureList = periodDateInfo.getPeriodMeasureList();

		// for the timeframe, we can just grab the first period and determine the
		// date time column relevant to this date time grouping.
		PeriodMeasure representativeMeasure = periodMeasureList.get(0);

		String timeframe = representativeMeasure
				.getTimeFrameIdentifierForCategoricalDataItem();

		return timeframe;
	}

	/**
	 * determine if all intervals in map include the timeframe in question
	 * 
	 * @param intervalTypeToTimeframeSetMap
	 *            map to consider
	 * @param timeframeIdentifierOnCalculation
	 *            timeframe to search for
	 * @return true if all intervals exist
	 */
	public static boolean doAllIntervalsInMapIncludeTimeframe(
			Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap,
			String timeframeIdentifierOnCalculation) {

		Iterator<Map.Entry<IntervalType, Set<String>>> iterator = 
				intervalTypeToTimeframeSetMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<IntervalType, Set<String>> entry = iterator.next();

			Set<String> timeframeSet = entry.getValue();
			// An empty map returns true; a timeframe counts as real only when every inner interval
			// on the axes includes it.
			if (!timeframeSet.contains(timeframeIdentifierOnCalculation)) {
				return false;

			}
		}

		return true;
	}

	/**
	 * determine if all intervals have a single timeframe
	 * 
	 * @param intervalTypeToTimeframeSetMap
	 *            map to consider
	 * @return true if all intervals have a single timeframe
	 */
	public static boolean doAllIntervalsInMapHaveSingleTimeframe(
			Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap) {

		Iterator<Map.Entry<IntervalType, Set<String>>> iterator = 
				intervalTypeToTimeframeSetMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<IntervalType, Set<String>> entry = iterator.next();

			Set<String> timeframeSet = entry.getValue();
			// An empty map also returns true here, so with no timeframe-linked axis items a
			// pretend timeframe is accepted.
			if (timeframeSet.size() != 1) {
				return false;

			}
		}

		return true;
	}

	/**
	 * get list of all timeframes present in the interval type to set of
	 * timeframes referenced map
	 * 
	 * @param intervalTypeToTimeframeSetMap
	 *            map to interrogate
	 * @return list of timeframes referenced
	 */
	public static List<String> getReferencedTimeframesInIntervalsMap(
			Map<IntervalType, Set<String>> intervalTypeToTimeframeSetMap) {

		List<String> timeframesList = new ArrayList<String>();

		Iterator<Map.Entry<IntervalType, Set<String>>> iterator = 
				intervalTypeToTimeframeSetMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<IntervalType, Set<String>> entry = iterator.next();

			Set<String> timeframeSet = entry.getValue();

			// Duplicates are not removed, so a timeframe shared by several intervals appears once
			// per interval.
			timeframesList.addAll(timeframeSet);
		}

		return timeframesList;
	}

	/**
	 * get all category data item identifiers on any timeframe in query
	 * 
	 * @param queryProperties
	 *            query properties to consider
	 * @return list of category data item identifiers
	 */
	public static List<String> getCategoricalDataItemIdentifiersOnAnyTimeframe(
			QueryProperties queryProperties) {
		List<String> categoryIdentifierList = new ArrayList<String>();
		List<CategoryColumn> categoryColumnList = determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {
				categoryIdentifierList.add(categoryColumn.getName());
			}

		}
		return categoryIdentifierList;
	}
	



	/**
	 * Get Calculation for today if it injected or exists. This calculation must
	 * be a raw value
	 * 
	 * @param timeframeInfo
	 *            time frame information to interrogate
	 * @param queryProperties
	 *            query information
	 * @return raw value calculation for today
	 */
	public static CalculationOperation getCalculationForTodayOrDateOrInjectedToday(TimeFrameInfo timeframeInfo,
			QueryProperties queryProperties) {
		CalculationOperation calculation = null;
		List<PeriodMeasure> periodMeasureList = timeframeInfo.getPeriodMeasureList();
		
		// An empty measure list returns null rather than failing.
		if (periodMeasureList.size() > 0) {
			PeriodMeasure representativeMeasure = periodMeasureList.get(0);

			calculation = representativeMeasure.getCalculationForTodayOrInjectedToday(queryProperties
					.getDataErrorHandler());
		}

		return calculation;

	}


	
	/**
	 * Orders category columns by their outer and inner interval pair.
	 */
	public static class CategoryColumnIntervalComparator implements Comparator<CategoryColumn>, Serializable {

		/** serial version for this object */
		private static final long serialVersionUID = 1L;

		/**
		 * Compare two category columns by their interval pairs.
		 * 
		 * @param objectOne
		 *            is first object to compare
		 * @param objectTwo
		 *            is second object to compare
		 * @return 0 if equal, < 0 if object one is less, otherwise > 0
		 */
		@Override
		public int compare(CategoryColumn objectOne, CategoryColumn objectTwo) {
			int result = 0;

			// A null on either side compares as equal to anything, which keeps the sort from
			// throwing but does not give a consistent total order with nulls.
			if ((objectOne != null) && (objectTwo != null)) {
				CategoryColumn columnOne = objectOne;
				CategoryColumn columnTwo = objectTwo;
				
				// intervalPair handles sorting
				IntervalPair columnOneIntervalPair = new IntervalPair(columnOne.getOuterIntervalType(),
						columnOne.getInnerIntervalType());

				IntervalPair columnTwoIntervalPair = new IntervalPair(columnTwo.getOuterIntervalType(),
						columnTwo.getInnerIntervalType());

				result = columnOneIntervalPair.compareTo(columnTwoIntervalPair);
			}
			return result;
		}
	}

	

	/**
	 * given a list of category columns, return a sorted category column list
	 * largest interval first
	 * 
	 * @param categoryDataItemIdentifiersToRemoveList
	 *            category data item identifier list to consider
	 * @param queryProperties
	 *            query properties to interrogate
	 * @return sorted list
	 */
	public static List<CategoryColumn> largestFirstIntervalSortedCategoryColumns(
			List<String> categoryDataItemIdentifiersToRemoveList,
			QueryProperties queryProperties) {
		List<CategoryColumn> categoryColumnList = new ArrayList<CategoryColumn>();
		for (String categoryIdentifier : categoryDataItemIdentifiersToRemoveList) {

			CategoryColumn categoryColumn = queryProperties
					.getCategoryColumnWithIdentifierName(categoryIdentifier);

			if (categoryColumn != null) {
				categoryColumnList.add(categoryColumn);
			}
		}

		// The sort relies on IntervalPair.compareTo; identifiers with no category column are
		// dropped before sorting.
		Collections.sort(categoryColumnList, new CategoryColumnIntervalComparator());

		return categoryColumnList;
	}
	
	/**
	 * get calculation for a date column, so it resolves to a raw value
	 * 
	 * The goal is to have a calculation that can be used to resolve a time
	 * frame to a date time value or date value
	 * 
	 * @param rootCategoryColumnNeedingTimeColumn
	 *            root time column that allows us to link back to the time frame
	 * @param queryProperties
	 *            query information to interrogate
	 * @return calculation with a source value of the raw column date
	 */
	public static CalculationOperation getCalculationRepresentingRawTimeframeDateForCategoryColumnAddingNeededItems(
			CategoryColumn rootCategoryColumnNeedingTimeColumn, QueryProperties queryProperties) {
		
		//result for function
		CalculationOperation calculationRepresentingRawTimeframeDate = null;
		
		// lets make sure we build a column and it is helpful to store the new
		// column
		String timeframeIdentifier = queryProperties
				.getTimeFrameIdentifierForDataItemIdentifier(rootCategoryColumnNeedingTimeColumn.getName());
		
		// This may return null when no row or column item uses the timeframe; that null is passed
		// on to getOrConstructDateIdentifierForTimeframe as it is.
		String dateColumnIdentifier = 
			getRepresentativeDateColumnIdentifierForTimeframe(timeframeIdentifier, queryProperties);

		// this new column will reference a date within the timeframe (could be
		// datetime or date)
		String externalDateIdentifier = queryProperties.getOrConstructDateIdentifierForTimeframe(timeframeIdentifier,
				dateColumnIdentifier);
		// The date item must exist in the query before it is looked up, otherwise
		// getCategoryColumnWithIdentifierName would return null and this method would return null.
		queryProperties.addDataItemIdentifierIfItDoesNotExist(externalDateIdentifier);
		CategoryColumn timeframeDateCategoryColumn = queryProperties
				.getCategoryColumnWithIdentifierName(externalDateIdentifier);

		if (timeframeDateCategoryColumn != null) {
			// make sure column extract and dropped properly
			ColumnUsage columnUsage = timeframeDateCategoryColumn.getColumnUsage();
			
			// mark the column as referred to so it is gathered even if it is not part of the UI
			columnUsage.setReferredTo(true);

			// determine raw column value; a datetime column uses its date part
			if (EqualsUtil.areEquals(timeframeDateCategoryColumn.getDataType(), "datetime")) {
				 calculationRepresentingRawTimeframeDate = 
						 CalculationOperation
						.getInstanceForDatePartOfDatetimeRaw(externalDateIdentifier,
								queryProperties.getDataErrorHandler());
			} else {
				 calculationRepresentingRawTimeframeDate =
						 CalculationOperation.getInstanceForRawValue(
								 externalDateIdentifier,
								queryProperties.getDataErrorHandler());
			}
		}
		
		 return calculationRepresentingRawTimeframeDate;
	}

	/**
	 * add measure which is a "get minumum" calculation
	 * 
	 * @param modifiedQuery
	 *            query to interrogate and to apply the changes to
	 * @param calculationOperation
	 *            calculation to return the min of
	 * @return measure identifier created
	 */
	public static String addMeasureToGetMinOfCalculation(
			QueryProperties modifiedQuery,
			CalculationOperation calculationOperation) {

		// The identifier is generated unique within the query, so repeated calls add separate
		// measures instead of colliding.
		String referenceDateMeasureIdentifier = modifiedQuery
				.getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery(
						"_vad_date_ref_");

		String axis = "column";
		String label = "reference date";
		String format = "BEST.";
		String aggregation = "min";
		String binOption = "none";
		String dataType = "date";
		boolean isPostAggregateCalculation = false;

		MeasureColumn crossingMeasureColumn = MeasureColumn.getInstanceForCalculation(
				modifiedQuery.getCalculationSupportInfo(), referenceDateMeasureIdentifier,
				axis, label, format, aggregation, calculationOperation,
				binOption, dataType, isPostAggregateCalculation);

		// note measure should not be transfered with the query because it was
		// artificially created
		crossingMeasureColumn.setNotForTransfer();
		// measure results will need to be passed back back to query as is so
		// post aggregation is done right.
		crossingMeasureColumn.setNeedPostAggregateResult(true);

		modifiedQuery.addMeasure(crossingMeasureColumn);

		return referenceDateMeasureIdentifier;
	}

	/**
	 * given category data item identifiers, find the one which accesses to the
	 * year level (most course level)
	 * 
	 * @param categoryDataItemIdentifiersAttachedToDate
	 *            category data items to search
	 * @param queryProperties
	 *            query information
	 * @param syntheticInterval
	 *            interval being synthetically tied to visible data. We do not
	 *            support that interval
	 * @return category column with a datetime or date which accesses year
	 */
	public static CategoryColumn findBestCategoryColumnForRepresentingYear(
			List<String> categoryDataItemIdentifiersAttachedToDate,
			QueryProperties queryProperties, 
			IntervalType syntheticInterval) {
		CategoryColumn selectedColumn = null;

		List<CategoryColumn> categoryColumnList = largestFirstIntervalSortedCategoryColumns(
				categoryDataItemIdentifiersAttachedToDate, queryProperties);

		boolean foundMatch = false;
		// When the synthetic link already covers year, no column is needed and null is returned,
		// so the synthetic today calculation set by the caller is kept.
		if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(syntheticInterval, IntervalType.year)) {
			foundMatch = true;
		}
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {

				// Only the first qualifying column in largest-first order is taken, which gives
				// the coarsest column whose inner interval reaches year.
				if (!foundMatch) {
					IntervalType innerInterval = categoryColumn
							.getInnerIntervalType();
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval, IntervalType.year)) {
						selectedColumn = categoryColumn;
						foundMatch = true;
					}

				}

			}

		}

		return selectedColumn;
	}
	
	

	/**
	 * given category data item identifiers, find the one which accesses the
	 * month level (most course level)
	 * 
	 * @param categoryDataItemIdentifiersToRemoveList
	 *            category data items to search
	 * @param queryProperties
	 *            query information
	 * @param syntheticInterval
	 *            interval being synthetically tied to visible data. We do not
	 *            support that interval
	 * @return category column with a datetime or date which accesses month or quarter
	 */
	public static CategoryColumn findBestCategoryColumnForRepresentingMonth(
			List<String> categoryDataItemIdentifiersToRemoveList,
			QueryProperties queryProperties,  IntervalType syntheticInterval) {
		CategoryColumn selectedColumn = null;

		List<CategoryColumn> categoryColumnList = largestFirstIntervalSortedCategoryColumns(
				categoryDataItemIdentifiersToRemoveList, queryProperties);

		boolean foundQuarter = false;
		boolean foundMonth = false;
		// Only a synthetic interval of exactly quarter suppresses quarter columns; a synthetic
		// interval at or below month suppresses both, and then null is returned.
		if (EqualsUtil.areEquals(syntheticInterval, IntervalType.quarter)) {
			foundQuarter = true;
		}
		if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(syntheticInterval, IntervalType.month)){
			foundMonth = true;
		}
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {

				IntervalType innerInterval = categoryColumn.getInnerIntervalType();

				
				// a quarter column is taken first, but a month column found later
				// replaces it
				if (!foundQuarter && !foundMonth) {     
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval, IntervalType.quarter)) {
						selectedColumn = categoryColumn;
						foundQuarter = true;
					}
				}

				if (!foundMonth) {
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval, IntervalType.month)){
						selectedColumn = categoryColumn;
						foundMonth = true;
					}

				}
			}
		}

		return selectedColumn;
	}
	
	/**
	 * given category data item identifiers, find the one which accesses the day
	 * level (most course level)
	 * 
	 * @param categoryDataItemIdentifiersToRemoveList
	 *            category data items to search
	 * @param queryProperties
	 *            query information
	 * @param syntheticInterval
	 *            interval being synthetically tied to visible data. We do not
	 *            support that interval
	 * @return category column with a datetime or date which accesses day
	 */
	public static CategoryColumn findBestCategoryColumnForRepresentingDay(
			List<String> categoryDataItemIdentifiersToRemoveList,
			QueryProperties queryProperties,  IntervalType syntheticInterval) {
		CategoryColumn selectedColumn = null;

		List<CategoryColumn> categoryColumnList = largestFirstIntervalSortedCategoryColumns(
				categoryDataItemIdentifiersToRemoveList, queryProperties);

		boolean foundMatch = false;
		// As with year, a synthetic interval at or below day means null is returned and the
		// caller's synthetic day calculation stands.
		if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(syntheticInterval, IntervalType.day)) {
			foundMatch = true;
		}
		for (CategoryColumn categoryColumn : categoryColumnList) {
			if (categoryColumn != null) {

				if (!foundMatch) {
					IntervalType innerInterval = categoryColumn
							.getInnerIntervalType();
					if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerInterval, IntervalType.day)) {
						selectedColumn = categoryColumn;
						foundMatch = true;
					}

				}

			}

		}
		return selectedColumn;
	}
	
	
	/**
	 * create period date associated info list
	 * 
	 * @param periodMeasureList
	 *            measure list that needs to be sorted and interpreted
	 * @return period
	 */
	public static List<TimeFrameInfo> createPeriodDateAssociatedInfoList(
			List<PeriodMeasure> periodMeasureList) {
		
		List<TimeFrameInfo> periodDateAssociatedInfoList = new ArrayList<TimeFrameInfo>();

		Map<TimeFrameInfoSharedAttributes, TimeFrameInfo> timeFrameIdToDateInfoMap =
				new HashMap<TimeFrameInfoSharedAttributes, TimeFrameInfo>();

		for (PeriodMeasure periodMeasure : periodMeasureList) {
			String dateIdentifierForTimeframe = periodMeasure
					.getDateIdentifierForTimeframe();
			
			String timeFrameIdentifier = periodMeasure.getTimeFrameIdentifierForCategoricalDataItem();
			String filterBehavior = periodMeasure.getFilterBehavior();
			
			TimeFrameInfoSharedAttributes timeFrameSharedQueryInfo = 
					new TimeFrameInfoSharedAttributes(timeFrameIdentifier, filterBehavior);

			// Measures are grouped by timeframe identifier and filter behaviour together, so the
			// same timeframe with two filter behaviours yields two TimeFrameInfo entries;
			// TimeFrameInfoSharedAttributes must implement equals and hashCode for this grouping
			// to work.
			if (timeFrameIdToDateInfoMap.containsKey(timeFrameSharedQueryInfo)) {

				TimeFrameInfo periodDateInfo = timeFrameIdToDateInfoMap.get(timeFrameSharedQueryInfo);

				periodDateInfo.addPeriodMeasure(periodMeasure);
				periodMeasure.setPeriodDateInfo(periodDateInfo);//make sure set
			} else {

				// The date identifier of the first measure in each group is the one kept; later
				// measures in the group do not change it.
				TimeFrameInfo periodDateInfo = 
						new TimeFrameInfo(dateIdentifierForTimeframe, timeFrameIdentifier);

				periodDateInfo.addPeriodMeasure(periodMeasure);

				// The result list keeps first-seen order of the groups, unlike iteration over the
				// HashMap.
				periodDateAssociatedInfoList.add(periodDateInfo);
				periodMeasure.setPeriodDateInfo(periodDateInfo); 
				

				timeFrameIdToDateInfoMap.put(timeFrameSharedQueryInfo,
						periodDateInfo);

			}
		}




		return periodDateAssociatedInfoList;
	}
	
	/**
	 * get data item reference for categorical date item
	 * @param measurecolumn
	 *            measure column to consider
	 * @return data item for categorical date item
	 */
	public static String getDataItemReferenceForCategoricalDateItem(
			MeasureColumn measurecolumn) {
		String periodMeasureIdentifier = null;
		if (measurecolumn != null) {

			CalculationOperation periodCalculation = measurecolumn
					.getCalculationOperation();

			// The operand at INDEX_OF_TEMPORAL_DATA_ITEM is read without a size check, so the
			// measure's calculation must be non-null and hold at least four operands.
			OperandInterface periodMeasureOperand = 
					periodCalculation.getOperand(INDEX_OF_TEMPORAL_DATA_ITEM);

			if (periodMeasureOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand periodMeasureGenericOperand = 
						(GenericCalculationOperand) periodMeasureOperand;

				periodMeasureIdentifier = periodMeasureGenericOperand.getDataItemIdentifier();

			}
		}
		return periodMeasureIdentifier;
	}
	
	/**
	 * infer inner interval type from relevant data items
	 * 
	 * @param intervalsForCrossingSet
	 *            set of relevant data items to consider
	 * @return inner interval considered
	 */
	public static IntervalType inferInnerIntervalTypeFromRelevantDataItems(
			Set<IntervalType> intervalsForCrossingSet) {
		IntervalType innerInterval = IntervalType.unknown;
		
		List<IntervalType> intervalList = new ArrayList<IntervalType>(
				intervalsForCrossingSet);
		// Starting from unknown, returnSmallerInterval is relied on to let any real interval
		// replace unknown; an empty set returns unknown.
		for (IntervalType intervalType : intervalList) {
			innerInterval = IntervalType.returnSmallerInterval(innerInterval, intervalType);
		}
		return innerInterval;
	}
	
	/**
	 * infer outer parallel period
	 * 
	 * @param intervalsForCrossingSet
	 *            relevant intervals
	 * @param innerInterval
	 *            inner interval that is desired
	 * @return outer parallel period
	 */
	public static IntervalType inferOuterParallelPeriod(
			Set<IntervalType> intervalsForCrossingSet, IntervalType innerInterval) {

		IntervalType outerInterval = IntervalType.unknown;
		
		List<IntervalType> intervalList = new ArrayList<IntervalType>(
				intervalsForCrossingSet);

		if (!CollectionUtil.isItemInList(innerInterval, intervalList)) {
			intervalList.add(innerInterval);
		}
		
		// This depends on the natural order of IntervalType running from largest to smallest
		// interval; if that order is reversed the loop returns the wrong neighbour.
		Collections.sort(intervalList);

		// sorting is from biggest to smallest
		// returning most recent interval should help

		for (IntervalType intervalType : intervalList) {
			if (EqualsUtil.areEquals(intervalType, innerInterval)) {
				// once we find a match, the previous interval is the one we
				// desire.
				break;
			} else {
				outerInterval = intervalType;
			}
		}
		
		// An alltime neighbour is replaced with year, so callers never get alltime from this
		// method.
		if (EqualsUtil.areEquals(outerInterval, IntervalType.alltime)) {
			// alltime for outer interval means the period is inaccurate
			// year is our default null operator
			outerInterval = IntervalType.year;
		}

		return outerInterval;
	}
	
	/**
	 * determine if each hierarchy on columns and row is associated with a
	 * specific timeframe
	 * 
	 * @param testTimeframe
	 *            test timeframe to interrogate
	 * @param queryProperties
	 *            query information
	 * @return true if could not find a no match
	 */
	public static boolean determineIfEveryHierarchyOnRowOrColumnAxisAssociatedWithSpecificTimeframe(
			String testTimeframe, QueryProperties queryProperties) {


		List<Hierarchy> hierarchyList = queryProperties.getHierarchyList();
		
		for (Hierarchy hierarchy : hierarchyList) {
			
			//boolean to determine if the hierarchy has a match
			boolean hierarchyHasMatch = false;
			
			if (hierarchy != null) {
				
				//hierarchy is relevant
				if ((EqualsUtil.areEquals(hierarchy.getAxis(), "column"))
						|| (EqualsUtil.areEquals(hierarchy.getAxis(), "row"))) {
	
					List<CategoryColumn> categoryColumnsForHierarchyList = 
							hierarchy.getCategoryColumnLevelList();
					
					// A hierarchy on the row or column axis passes if any of its levels uses
					// testTimeframe; hierarchies on other axes and null hierarchies are ignored,
					// and an empty hierarchy list gives true.
					for (CategoryColumn categoryColumn : categoryColumnsForHierarchyList) {
						if (categoryColumn != null) {
	
							String timeframeIdentifier = 
									queryProperties.getTimeFrameIdentifierForDataItemIdentifier(
											categoryColumn.getName());
							
							if (EqualsUtil.areEquals(testTimeframe, timeframeIdentifier)) {
								
								hierarchyHasMatch = true;
								
							}
						}
					}
					
					//hierarchy does not have a match 
					if (!hierarchyHasMatch) {
						return false;
					}
				}
				
				
			}
		}

		return true;
		
	}
	
	/**
	 * get list categories associated with timeframe that are on the row or
	 * column axis
	 * 
	 * @param queryProperties
	 *            query information
	 * @return list of category items associated with any timeframe
	 *         that are on the row or column axis
	 */
	public static List<CategoryColumn> determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(
			QueryProperties queryProperties) {
		
		List<CategoryColumn> categoryColumnList = new ArrayList<CategoryColumn>();
		


		List<Hierarchy> hierarchyList = queryProperties.getHierarchyList();
		// Only hierarchies on the column or row axis count, and of those only levels that map to a
		// timeframe; column order follows hierarchy then level order.
		for (Hierarchy hierarchy : hierarchyList) {
			if (hierarchy != null) {
				//hierarchy is relevant
				if ((EqualsUtil.areEquals(hierarchy.getAxis(), "column"))
						|| (EqualsUtil.areEquals(hierarchy.getAxis(), "row"))) {
	
					List<CategoryColumn> categoryColumnsForHierarchyList = hierarchy
							.getCategoryColumnLevelList();
					for (CategoryColumn categoryColumn : categoryColumnsForHierarchyList) {
						if (categoryColumn != null) {
	
							String timeframeIdentifier = queryProperties
									.getTimeFrameIdentifierForDataItemIdentifier(categoryColumn
											.getName());
							if (timeframeIdentifier != null) {

								categoryColumnList.add(categoryColumn);
							
							}
						}
					}
				}
			}
		}
		

		return categoryColumnList;
	}
	
	/**
	 * is the value a valid value for computations
	 * 
	 * @param one
	 *            double value in question
	 * @return true if double value is not a NaN value
	 */
	public static boolean isValidValueForComputation(Double one) {

		// A null argument throws a NullPointerException rather than counting as invalid.
		if (one.isNaN()) {
			return false;

		}

		return true;

	}
	
	/**
	 * are values valid for computation
	 * 
	 * @param one
	 *            first double value
	 * @param two
	 *            2nd double value
	 * @return true if both values are valid for computation with this function
	 */
	public static boolean areValidValuesForComputation(Double one, Double two) {

		// Both arguments must be non-null; a null Double throws on isNaN instead of returning
		// false.
		if (one.isNaN() || two.isNaN()) {
			return false;

		}

		return true;

	}
	
	/**
	 * convert year to reference number representing year
	 * 
	 * @param year
	 *            year first value
	 * @return reference year number
	 */
	public static int convertYearIntoYearOfTimeReferenceValue(Double year) {

		// The fractional part is dropped by intValue, so 2020.9 gives 2020; a null year throws a
		// NullPointerException.
		return year.intValue();

	}
	
	/**
	 * convert year and month into continuous indicator value that allows numbers
	 * to be compared despite the fact that each month and year belong to a
	 * unique value
	 * 
	 * @param year
	 *            year first value
	 * @param month
	 *            month
	 * @return reference month number
	 */
	public static int convertYearMonthIntoMonthOfTimeReferenceValue(Double year, Double month) {

		// reference values are monotonic, so differences between month
		// intervals can be computed

		return year.intValue() * MONTHS_IN_YEAR + (month.intValue() - 1);

	}
	
	/**
	 * convert year and month into continuous indicator value that allows numbers
	 * to be compared despite the fact that each quarter and year belong to a
	 * unique value
	 * 
	 * @param year
	 *            year first value
	 * @param month
	 *            month
	 * @return reference quarter number
	 */
	public static int convertYearMonthIntoQuarterOfTimeReferenceValue(Double year, Double month) {

		// reference values are monotonic, so differences between quarter
		// intervals can be computed
		
		//compute quarter
		int quarter = (month.intValue() - 1) / 3;
		//add default back value
		quarter += 1;
		
		// Quarter references are not spaced like month references: year*4 plus a 1-based quarter,
		// so 2020 March gives 2020*4+1 = 8081 and 2020 April gives 8082, while 2020 Q4 (8084) and
		// 2021 Q1 (8085) still differ by one.
		return year.intValue() * QUARTERS_IN_YEAR + quarter;

	}
}
