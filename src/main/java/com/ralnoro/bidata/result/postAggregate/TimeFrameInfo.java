package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NumberUndefined;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.PostAggregateAnalysisSet;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;

/**
 * 
 * Created to help compute and pre-process period calculations.
 * 
 * 
 */
public class TimeFrameInfo {

	private final static Class<TimeFrameInfo> MY_CLASS = TimeFrameInfo.class;

	
	private List<PeriodMeasure> _periodMeasureList = new ArrayList<PeriodMeasure>();
	private String _ourTimeFrameIdentifier;
	private boolean _realTimeFrame;
	private boolean _coherentTimeframe;
	private List<String> _bygroupTimeframeIdentifierList = new ArrayList<String>();
	private String _referenceMeasureDateIdentifier;
	/** This is the date associated with the timeframe, so if the measure is [Street ViewBy={Street.Date.Month,Street.Date.Year} then this is Street.Date */
	private String _dateIdentifierForTimeframeOnMeasure;
	private Set<String> _levelNamesAssociatedWithDateToRemoveSet = new HashSet<String>(); 

	private List<DateCrossing> _uniqueDateCrossingsList = new ArrayList<DateCrossing>();
	private HashMap<CategoryCrossing, DateCrossing> _datesAsCategoryCrossingToDateCrossingMap = new HashMap<CategoryCrossing, DateCrossing>();


	private YearMonthDayIdentifierSet _yearMonthDayIdentifierSetOnFirstQuery = new YearMonthDayIdentifierSet();
	
	private DateCrossing[] _originalResultRowToDateCrossingLookupArray;
	private CategoryCrossing[] _originalResultRowToCategoryCrossingLookupArray;
	private InternalResultInterface _periodResult;
	
	private HashMap<ResultCoordinate, ResultCoordinateWithResult> _columnCoordinateToPeriodResultCoordinateMap = new HashMap<ResultCoordinate, ResultCoordinateWithResult>();
	private Map<CrossingCategoriesAndUniqueTimeIndex, Integer> _firstQueryOrPrequeryCrossingCategoriesAndUniqueTimeIndexToRowMap = new HashMap<CrossingCategoriesAndUniqueTimeIndex, Integer>();
	private Set<Integer> _yearTimeIndexesFoundInFirstQueryOrPrequery = new HashSet<Integer>();
	private Set<Integer> _quarterTimeIndexesFoundInFirstQueryOrPrequery = new HashSet<Integer>();
	private Set<Integer> _monthTimeIndexesFoundInFirstQueryOrPrequery = new HashSet<Integer>();
	private InternalResultInterface _prequeryResult = null;
	private QueryProperties _prequeryProperties;
	private Set<String> _prequeryLevelNamesAssociatedWithDate = new HashSet<String>();
	private YearMonthDayIdentifierSet _prequeryYearMonthDayIdentifierSet = null;
	
	
	public TimeFrameInfo(String externalDateIdentifier, String timeFrameIdentifier) {
		_dateIdentifierForTimeframeOnMeasure = externalDateIdentifier;
		_ourTimeFrameIdentifier = timeFrameIdentifier;
	}


	/**
	 * Returns a count of the columns which are modeled as period calculations.
	 * 
	 * @return the number of period measures
	 */
	public int getColumnCount() {
		return _periodMeasureList.size();
	}
	
	/**
	 * Returns the column index of the period column measure corresponding to the identifier.  Returns a -1 if no such column could be found in the column axis.
	 * 
	 * @param identifier The identifier of interest
	 * @return the column index on period calculation columns directionally oriented on the column axis
	 */
	public int getColumnIndexForIdentifier(String identifier) {
		// Returns the first measure whose name matches, or -1. EqualsUtil.areEquals is used for
		// the name comparison.
		int returnValue = -1;
		int index = 0;
		for (;index < _periodMeasureList.size(); index++) {
			PeriodMeasure periodMeasure = _periodMeasureList.get(index);
			String name = periodMeasure.getName();
			boolean areEquals = EqualsUtil.areEquals(name, identifier);
			if (areEquals) {
				return index;
			}
		}
		
		return returnValue;
	}
	
	
	public String getTimeframeIdentifier() {
		return _ourTimeFrameIdentifier;
	}
	
	public void setCoherentTimeframe(boolean coherentTimeframe) {
		_coherentTimeframe = coherentTimeframe;
	}
	
	public boolean isCoherentTimeframe() {
		return _coherentTimeframe;
	}
		
	public void setIsRealTimeframe(boolean isRealTimeframe) {
		_realTimeFrame = isRealTimeframe;
	}
	
	public boolean isRealTimeframe() {
		return _realTimeFrame;
	}
	
	public IntervalType getLargestIntervalAskedForInferringToYear() {
		// Starts at unknown and folds each measure's largest requested interval in. With no
		// measures, unknown is returned.
		IntervalType intervalType = IntervalType.unknown;
		for (PeriodMeasure periodMeasure : _periodMeasureList) {
			String largestInteval = periodMeasure.getLargestIntervalRequested();
			IntervalType periodInterval = IntervalType.discernIntervalTypeDefaultUnknown(largestInteval);
			intervalType = IntervalType.returnLargerInterval(intervalType, periodInterval);
		}
		return intervalType;
	}

	public IntervalType getSmallestIntervalAskedForInferringToYear() {
		// Same fold as above, but keeping the smaller interval. With no measures, unknown is
		// returned.
		IntervalType intervalType = IntervalType.unknown;
		for (PeriodMeasure periodMeasure : _periodMeasureList) {
			String largestInteval = periodMeasure.getSmallestIntervalRequested();
			IntervalType periodInterval = IntervalType.discernIntervalTypeDefaultUnknown(largestInteval);
			intervalType = IntervalType.returnSmallerInterval(intervalType, periodInterval);
		}
		return intervalType;
	}
	
	/**
	 * Don't use this if you don't mean it.
	 * 
	 * @return the internal list of unique date crossings
	 */
	List<DateCrossing> getUniqueCrossingList(){
		return _uniqueDateCrossingsList;
	}
	
	/**
	 * Get the external date identifier for the time frame on a measure.
	 * 
	 * @return the external date identifier for the time frame on a relative measure
	 */
	public String getDateIdentifierForTimeframeOnMeasure() {
		return _dateIdentifierForTimeframeOnMeasure;
	}
	
	public void setBygroupTimeframeIdentifierList(List<String> identifierList) {
		_bygroupTimeframeIdentifierList = identifierList;
	}
	
	public List<String> getBygroupTimeframeIdentifierList() {
		return _bygroupTimeframeIdentifierList;
	}
	
	public void addPeriodMeasure(PeriodMeasure periodMeasure) {
		_periodMeasureList.add(periodMeasure);
	}
	
	public List<PeriodMeasure> getPeriodMeasureList() {
		return _periodMeasureList;
	}
	
	public void setReferenceMeasureDateIdentifier(String identifier) {
		_referenceMeasureDateIdentifier = identifier;
	}
	
	public String getReferenceMeasureDateIdentifier() {
		return _referenceMeasureDateIdentifier;
	}
	
	public List<DateCrossing> getUniqueDateCrossingList() {
		return _uniqueDateCrossingsList;
	}
	
	/**
	 * This method tells which levels to remove on a data item associated with a bygroup timeframe.  In this case, it is all the inner category columns on the
	 *  date data item.
	 * 
	 * 
	 * @param categoryColumnIdentifierList the list of category column identifiers to remove because they are tied to a timeframe, for which we will produce date crossings.
	 */
	public void setCategoryColumnIdentifiersToRemove(List<String> categoryColumnIdentifierList) {
		_levelNamesAssociatedWithDateToRemoveSet.addAll(categoryColumnIdentifierList);
	}
	
	/**
	 * @param levelName the name of the level
	 * @param queryProperties the current Query properties to search
	 * @return the set of interval types (which may be day, month, or year for the purpose of OlapTime)
	 */
	public Set<IntervalType> getIntervalTypeSetForLevelName(String levelName,
														    QueryProperties queryProperties) {
		Set<IntervalType> intervalTypeSet = new HashSet<IntervalType>();
		CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(levelName);
		
		if (categoryColumn != null) {
			IntervalType innerInterval = categoryColumn.getInnerIntervalType(); 
			// Either interval may be null. Only the non-null ones are added, so the set can be
			// empty when the level is unknown or has no intervals.
			IntervalType outerInterval = categoryColumn.getOuterIntervalType();
			
			if (innerInterval != null) {
				intervalTypeSet.add(innerInterval);
			}
			if (outerInterval != null) {
				intervalTypeSet.add(outerInterval);
			}
		}
		return intervalTypeSet;
	}
		
	/**
	 * Determine the crossing sets on the original result set, recording for each row its date crossing and its non date category crossing.
	 * 
	 * @param result the result set
	 * @param queryProperties the current query properties.
	 */
	public void determineTheCrossingSetsOnOriginalResultSet(InternalResultInterface result,
														    QueryProperties queryProperties) {
		ReferenceYearMonthDayColumnIndexSet referenceYearMonthDayColumnIndexSet;
		referenceYearMonthDayColumnIndexSet = new ReferenceYearMonthDayColumnIndexSet(result, _yearMonthDayIdentifierSetOnFirstQuery);
		
		long rowCount = result.getTotalRowCount();

		// Row count is a long narrowed to int for array sizes and indexes. A result beyond
		// Integer.MAX_VALUE rows would overflow here.
		_originalResultRowToDateCrossingLookupArray = new DateCrossing[(int) rowCount];
		_originalResultRowToCategoryCrossingLookupArray = new CategoryCrossing[(int) rowCount];
		int columnCount = result.getColumnCount();
		List<IntervalPair> sharedIntervalPairList = getIntervalPairsDefinedByQuery(queryProperties);
	

		// Now run by row.  
		// Build a DateCrossing that we can apply lookup against, which is a set of category crossings on the date related columns.
		// Build a CategoryCrossing whose membership includes just the non date columns.
		// Also build a map of arrays 
		for (long rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			DateCrossing dateCrossing = new DateCrossing();
			CategoryCrossing dateCategoryCrossing = new CategoryCrossing();
			CategoryCrossing categoryCrossing = new CategoryCrossing();
			// Each row starts from a fresh copy of the filter-derived pairs, so pairs added for
			// this row's date columns never leak into the shared list or into other rows.
			List<IntervalPair> intervalPairList = new ArrayList<IntervalPair>();
			intervalPairList.addAll(sharedIntervalPairList);
			
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
				String levelName = columnInfo.getLevelName();
				boolean isColumnInDateColumnsOfInterest = _levelNamesAssociatedWithDateToRemoveSet.contains(levelName);
				boolean isCategorical = columnInfo.getIsUsageCategorical();
				boolean isVisible = columnInfo.isVisible();
				
				if (isVisible && isCategorical) {
					Object value = result.getCellAt(rowIndex, columnIndex);
	
	
					if (isColumnInDateColumnsOfInterest) {
						// This is important information about this crossing - what are the intervals associated with these columns?  Note that they could be day, hour, minute, quarter, and more, containing multiple tuples.
						if (value != null) {
							Set<IntervalType> intervalTypeSet = getIntervalTypeSetForLevelName(levelName, queryProperties);
							// put the information in an interval pair
							IntervalPair intervalPair = new IntervalPair(intervalTypeSet);
							intervalPairList.add(intervalPair);
						}
						
						dateCrossing.addLevelNameWithValue(levelName, value);
						dateCategoryCrossing.addLevelNameWithValue(levelName, value);
					} else {
						categoryCrossing.addLevelNameWithValue(levelName, value);
					}
				}
			}
			
			dateCrossing.setIntervalInfo(intervalPairList);
			// NaN marks an absent reference column. The setAsTemporal...IfValid calls receive NaN
			// instead of null when the first query has no year, month or day reference column.
			Double yearReferenceValue = Double.NaN;
			Double monthReferenceValue = Double.NaN;
			Double dayReferenceValue = Double.NaN;
						
			if (referenceYearMonthDayColumnIndexSet.getReferenceYearDateColumnIndex() >= 0) {
				yearReferenceValue = (Double) result.getCellAt(rowIndex, referenceYearMonthDayColumnIndexSet.getReferenceYearDateColumnIndex());
			}
			if (referenceYearMonthDayColumnIndexSet.getReferenceMonthDateColumnIndex() >= 0) {
				monthReferenceValue = (Double) result.getCellAt(rowIndex, referenceYearMonthDayColumnIndexSet.getReferenceMonthDateColumnIndex());
			}
			if (referenceYearMonthDayColumnIndexSet.getReferenceDayDateColumnIndex() >= 0) {
				dayReferenceValue = (Double) result.getCellAt(rowIndex, referenceYearMonthDayColumnIndexSet.getReferenceDayDateColumnIndex());
			}
			
			// The key is the date-only category crossing, not the DateCrossing. This keeps
			// _uniqueDateCrossingsList free of duplicates, one entry per distinct combination of
			// date level values.
			if (!_datesAsCategoryCrossingToDateCrossingMap.containsKey(dateCategoryCrossing)) {
				// It hasn't been seen before
				dateCrossing.setAsTemporalYearIfValid(yearReferenceValue);
				dateCrossing.setAsTemporalMonthIfValid(monthReferenceValue);
				dateCrossing.setAsTemporalDayIfValid(dayReferenceValue);
				_datesAsCategoryCrossingToDateCrossingMap.put(dateCategoryCrossing, dateCrossing);
				_uniqueDateCrossingsList.add(dateCrossing);
			} else {
				// retrieve it, because we want the exact same object in both the rows and add it on the map and list if it was already on the map and list because we don't want duplicates
				dateCrossing.setAsTemporalYearIfValid(yearReferenceValue);
				dateCrossing.setAsTemporalMonthIfValid(monthReferenceValue);
				dateCrossing.setAsTemporalDayIfValid(dayReferenceValue);
				
				// Both branches write the temporal year, month and day onto the fresh crossing,
				// but when the date values were seen before that object is dropped here. The row
				// then points at the first crossing recorded for those date values. Rows with
				// equal date values therefore share one DateCrossing, and calculation identifiers
				// set on it later apply to all of them.
				dateCrossing = _datesAsCategoryCrossingToDateCrossingMap.get(dateCategoryCrossing);
			}
			
			_originalResultRowToDateCrossingLookupArray[(int) rowIndex] = dateCrossing;
			_originalResultRowToCategoryCrossingLookupArray[(int) rowIndex] = categoryCrossing;
		}
	}
	
	
	/**
	 * @return the interval pairs as defined by the current documents crosstab filters.  The filters for the first query consist of
	 *  the current query with the added filters which define the context of the query.
	 *  These do not take into account the additional filters on the first query which otherwise filter ancestors of the node on the covered join into the
	 *  date / time results frame.  Those must be tracked separately.
	 *  
	 * 
	 * @param queryProperties
	 * @return pair of intervals 
	 */
	public List<IntervalPair> getIntervalPairsDefinedByQuery(QueryProperties queryProperties) {
		List<IntervalPair> intervalPairList = new ArrayList<IntervalPair>();
		// Consider them separately from other parts of the filter.  We have to repair / recreate them again for the further queries..
		Filter filter = queryProperties.getDataDetailFilter().makeCopy();
		// have a filter.  Clean it for hierarchies
		ExpressionHelper.cleanFilterForHierarchies(filter, queryProperties);
		List<FilterOperation> filterOperationList = filter.getFilterOperationList();

		for (FilterOperation filterOperation : filterOperationList) {
			FilterDomain filterDomain = filterOperation.getDomain();
			// If it is in the crosstab, we want to consider carefully if its constituents may play a role in the timeframe.
			if (EqualsUtil.areEquals(filterDomain, FilterDomain.CROSSTAB_DRILL)) {
				// Look at the date related columns and determine their interval.
				List<String> referencedDataItemIdentifierList = filterOperation.getReferencedDataItemIdentifiers();
				for (String dataItemIdentifier : referencedDataItemIdentifierList) {
					// All levels will be generated with the external Date identifier, so if it isn't attached to our timeframe, disregard it.
					
					String timeFrameIdentifier = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(dataItemIdentifier);
					boolean isInList = CollectionUtil.isItemInList(timeFrameIdentifier, _bygroupTimeframeIdentifierList);
					if (isInList) {
						// put the Interval information in an interval pair
						CategoryColumn categoryColumn = queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier);
						if (categoryColumn != null) {
							IntervalType innerInterval = categoryColumn.getInnerIntervalType();
							IntervalType outerInterval = categoryColumn.getOuterIntervalType();
							IntervalPair intervalPair = new IntervalPair(innerInterval, outerInterval);
	
							intervalPairList.add(intervalPair);
						}
					}
				}
			}
		}
		return intervalPairList;
	}
	
	/**
	 * This map contains each occurrence of every crossing of category crossing and unique time index.  The time index
	 *  will be more granular than any category period, because it does not use the outer index.
	 *  It will use the smallest mentioned that is coherent with the inner indexes.
	 *  
	 *  This is stored in effect as a tuple associated with the value row.
	 *  
	 *  
	 * @param result
	 * @param levelNamesAssociatedWithDate
	 * @param yearMonthDayIdentifierSet
	 * @param queryProperties these include the cross tabs information.
	 */
	public void buildIntervalOfTimeMapsOnPrequeryOrFirstResultSet(InternalResultInterface result,
																  Set<String> levelNamesAssociatedWithDate,
																  YearMonthDayIdentifierSet yearMonthDayIdentifierSet,
																  QueryProperties queryProperties) {
		ReferenceYearMonthDayColumnIndexSet referenceYearMonthDayColumnIndexSet = new ReferenceYearMonthDayColumnIndexSet(result, yearMonthDayIdentifierSet);
		
		// Consider them separately from other parts of the filter.  We have to repair / recreate them again for the further queries..
		List<IntervalPair> sharedIntervalPairList = getIntervalPairsDefinedByQuery(queryProperties);
		
		int columnCount = result.getColumnCount();
		long rowCount = result.getTotalRowCount();

		
		// now run by row.  Collect the intervals of the date related values, and a category crossing to
		//   classify the values which are not date related.
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			CategoryCrossing categoryCrossing = new CategoryCrossing();
			List<IntervalPair> intervalPairList = new ArrayList<IntervalPair>();
			intervalPairList.addAll(sharedIntervalPairList);
			
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
				String levelName = columnInfo.getLevelName();
				boolean isColumnInDateColumnsOfInterest = levelNamesAssociatedWithDate.contains(levelName);
				boolean isCategorical = columnInfo.getIsUsageCategorical();
				boolean isVisible = columnInfo.isVisible();
				
				if (isVisible && isCategorical) {
					Object value = result.getCellAt(rowIndex, columnIndex);
	
	
					if (isColumnInDateColumnsOfInterest) {
						// This is important information about this crossing - what are the intervals associated with these columns?  Note that they could be day, hour, minute, quarter, and more, containing multiple tuples.
						if (value != null) {
							Set<IntervalType> intervalTypeSet = getIntervalTypeSetForLevelName(levelName, queryProperties);
							// put the information in an interval pair
							IntervalPair intervalPair = new IntervalPair(intervalTypeSet);
							intervalPairList.add(intervalPair);
						}
					} else {
						categoryCrossing.addLevelNameWithValue(levelName, value);
					}
				}
			}
			
			// Determine the smallest coherent interval on this row.
			Set<IntervalType> intervalTypeSetOnRow = IntervalPair.convertIntervalPairListIntoCoherentIntervalTypeSet(intervalPairList);
			IntervalType smallestLinkedInterval = IntervalType.getSmallestInterval(intervalTypeSetOnRow);
			
			// Day is not read here, because only year, month and quarter indexes are built below.
			Double yearReferenceValue = Double.NaN;
			Double monthReferenceValue = Double.NaN;
						
			if (referenceYearMonthDayColumnIndexSet.getReferenceYearDateColumnIndex() >= 0) {
				yearReferenceValue = (Double) result.getCellAt(rowIndex, referenceYearMonthDayColumnIndexSet.getReferenceYearDateColumnIndex());
			}
			if (referenceYearMonthDayColumnIndexSet.getReferenceMonthDateColumnIndex() >= 0) {
				monthReferenceValue = (Double) result.getCellAt(rowIndex, referenceYearMonthDayColumnIndexSet.getReferenceMonthDateColumnIndex());
			}
			boolean definedIntervalOfTimeNumber = false; 
			int intervalOfTimeNumber = 0;
			UniqueIndexIntoTime uniqueIndexIntoTime = new UniqueIndexIntoTime();
			
			// Only year, month and quarter give a time index. Any other smallest interval, such as
			// day or unknown, leaves definedIntervalOfTimeNumber false, and the row is not entered
			// in the lookup map or the index sets.
			switch (smallestLinkedInterval) {
				case year:
					// Add an entry to the year index set so that the period lookup will generate missing values when it looks for a year reference value that is not found there.
					// Add the unique index on the _firstQueryOrPrequeryCrossingCategoriesAndUniqueTimeIndexToRowMap if we have a valid date.
					if (PeriodHelper.isValidValueForComputation(yearReferenceValue)) {
						definedIntervalOfTimeNumber = true;
						intervalOfTimeNumber = PeriodHelper.convertYearIntoYearOfTimeReferenceValue(yearReferenceValue);
						// Recording the year index here is what lets
						// doesInnerIntervalLookupExistInFirstQuery answer true for it later. A
						// year never recorded sends the lookup to the calculation query instead.
						_yearTimeIndexesFoundInFirstQueryOrPrequery.add(intervalOfTimeNumber);
						uniqueIndexIntoTime.setInterval(smallestLinkedInterval);
						uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
					}
					break;
				case month:
					if (PeriodHelper.areValidValuesForComputation(yearReferenceValue, monthReferenceValue)) {
						definedIntervalOfTimeNumber = true;
						intervalOfTimeNumber = PeriodHelper.convertYearMonthIntoMonthOfTimeReferenceValue(yearReferenceValue, monthReferenceValue);
						_monthTimeIndexesFoundInFirstQueryOrPrequery.add(intervalOfTimeNumber);
						uniqueIndexIntoTime.setInterval(smallestLinkedInterval);
						uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
					}
					break;
				case quarter:
					if (PeriodHelper.areValidValuesForComputation(yearReferenceValue, monthReferenceValue)) {
						definedIntervalOfTimeNumber = true;
						intervalOfTimeNumber = PeriodHelper.convertYearMonthIntoQuarterOfTimeReferenceValue(yearReferenceValue, monthReferenceValue);
						
						_quarterTimeIndexesFoundInFirstQueryOrPrequery.add(intervalOfTimeNumber);
						uniqueIndexIntoTime.setInterval(smallestLinkedInterval);
						uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
					}
					break;
			};
			
			if (definedIntervalOfTimeNumber && uniqueIndexIntoTime.isValid()) {
				Integer integerRowIndex = rowIndex;
				CrossingCategoriesAndUniqueTimeIndex crossingCategoriesAndTime = new CrossingCategoriesAndUniqueTimeIndex(categoryCrossing, uniqueIndexIntoTime);
				// A later row with the same category crossing and time index replaces the earlier
				// entry, so the map keeps the last matching row.
				_firstQueryOrPrequeryCrossingCategoriesAndUniqueTimeIndexToRowMap.put(crossingCategoriesAndTime, integerRowIndex);
			}
		}
		
	}
	
	
	/**
	 * @return the rank, data definition and interaction domains
	 */
	private static Set<FilterDomain> getDomainsToIgnoreForIgnoreTimeFrame() {
		Set<FilterDomain> filterDomainSet = new HashSet<FilterDomain>();
		filterDomainSet.add(FilterDomain.RANK); 
		filterDomainSet.add(FilterDomain.DATA_DEFINITION);
		filterDomainSet.add(FilterDomain.INTERACTION);

		return filterDomainSet;
	}
	
	/**
	 * @return just the interaction domain
	 */
	private static Set<FilterDomain> getDomainsToIgnoreForInteractiveIgnoreTimeFrame() {
		Set<FilterDomain> filterDomainSet = new HashSet<FilterDomain>();
		filterDomainSet.add(FilterDomain.INTERACTION);

		return filterDomainSet;
	}
	
	
	/**
	 * This removes non data source filters from our queryProperties limited to this timeframe.  It leaves data source filters untouched.
	 * 
	 * @param filterDomainSet the set of domains to remove
	 * @param queryProperties the query properties on our query.
	 */
	public void removeNonDataSourceFiltersThatReferExclusivelyToThisTimeframe(Set<FilterDomain> filterDomainSet,
																			  QueryProperties queryProperties) {
		// Consider them separately from other parts of the filter.  We have to repair / recreate them again for the further queries..
		Filter dataDetailFilter = queryProperties.getDataDetailFilter();
		// Only FilterOperation copies are kept. Null entries, and copies that are not
		// FilterOperation, are dropped from the new filter.
		List<FilterOperation> newFilterOperationList = new ArrayList<FilterOperation>();
		
		if (dataDetailFilter != null) {
			List<FilterOperation> filterOperationList = dataDetailFilter.getFilterOperationList();
			if (filterOperationList != null) {
			
				for (FilterOperation filterOperation : filterOperationList) {
					if (filterOperation != null) {
						FilterOperandInterface newFilterOperand = filterOperation.makeCopy();
						if (newFilterOperand instanceof FilterOperation) {
							((FilterOperation) newFilterOperand).removeMatchingTimeframeInDomainRecursively(_ourTimeFrameIdentifier, filterDomainSet, queryProperties);
							
							// now read this cleaned filterOperations into this filter
							newFilterOperationList.add((FilterOperation) newFilterOperand);
						}
					}
				}
			}
		}
		
		Filter newFilter = new Filter(newFilterOperationList);

		// The filter is always replaced, even when there was none. A null filter becomes an empty
		// Filter.
		queryProperties.setDataDetailFilter(newFilter);
	}
	
	/**
	 * A timeframe from a timeframe object conforms to a date item and drives a series of date levels.  This method
	 *  gets the date levels associated with the timeframes, as populated on the timeframe.
	 * 
	 * 
	 * @return the list of level names driven by this timeframe
	 */
	public List<String> getLevelNamesAssociatedWithTimeframe() {
		List<String> levelNameList = new ArrayList<String>();
		levelNameList.addAll(_levelNamesAssociatedWithDateToRemoveSet);
		return levelNameList;
	}
	
	public void createDataStepsToRemoveLevelsOnTimeframe(QueryProperties queryProperties) {
		List<String> levelNameList = new ArrayList<String>();
		// The list is copied from the set, so the order of the data steps follows set iteration
		// order.
		levelNameList.addAll(_levelNamesAssociatedWithDateToRemoveSet);
		
		for (String levelName : levelNameList) {	
			DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.removeLevelForTimeframe);						
			GenericDataStepOperand identifierOperand = GenericDataStepOperand.getIdentifierInstance(levelName, queryProperties.getDataErrorHandler());
			dataStepOperation.addOperand(identifierOperand);
			queryProperties.addDataStepOperation(dataStepOperation);
		}
	}
	
	public void createDataStepToRemoveNavigationFiltersOnTimeframe(QueryProperties queryProperties) {
		for (String timeframeIdentifier : _bygroupTimeframeIdentifierList) {
			if (timeframeIdentifier != null) {
				DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.removeNavigationTimeframeFilters);						
				GenericDataStepOperand identifierOperand = GenericDataStepOperand.getTimeframeIdentifierInstance(timeframeIdentifier, queryProperties.getDataErrorHandler());
				dataStepOperation.addOperand(identifierOperand);
				queryProperties.addDataStepOperation(dataStepOperation);
			}
		}
	}
	
	/**
	 * This returns a unique index into time, which is either year, quarter, or month.  This is to be used against a
	 *   periodMeasure associated with a timeframe on a date item.
	 * 
	 * @param periodMeasure the period measure that should contain inner and outer index
	 * @param uniqueDateCrossing the crossing of interest
	 * @param dataErrorHandler the data error handler
	 * @return the unique index into a time period such as OlapTime, which is the smallest period that participates in inner usage, or an invalid index if there is no such index
	 */
	public UniqueIndexIntoTime getUniqueIndexIntoTime(PeriodMeasure periodMeasure,
													  DateCrossing uniqueDateCrossing,
													  DataErrorHandlerInterface dataErrorHandler) {
		// Starts invalid. It stays invalid unless one of the switch branches below sets an
		// interval and an index.
		UniqueIndexIntoTime uniqueIndexIntoTime = new UniqueIndexIntoTime();
		boolean validCrossing = periodMeasure.isRequestedIntervalSetValid(uniqueDateCrossing, dataErrorHandler);
		if (validCrossing) {
			IntervalType innerInterval = periodMeasure.getInnerIntervalRequestedForCrossing(uniqueDateCrossing);
			
			Double yearReferenceValue = uniqueDateCrossing.getTemporalYearValue();
			Double monthReferenceValue = uniqueDateCrossing.getTemporalMonthValue();
			
			Set<IntervalType> intervalTypeSet = periodMeasure.getCompleteIntervalTypeSetForCrossingIncludingSyntheticInterval(uniqueDateCrossing);
			IntervalType innerIntervalOnCrossing = IntervalType.getSmallestInterval(intervalTypeSet);
			
			boolean valid = false;
			// The request is honoured only when the crossing is at least as fine as the requested
			// inner interval and that interval is known. For example, a year-only crossing cannot
			// serve a month request, so the result stays invalid.
			if (IntervalType.isFirstIntervalSmallerOrEqualsToSecond(innerIntervalOnCrossing, innerInterval) && !EqualsUtil.areEquals(innerInterval, IntervalType.unknown)) {
				// The crossing is at least as fine as the requested inner interval
				valid = true;
			}
						
			if (valid) {
				int intervalOfTimeNumber = 0;
				switch (innerInterval) {
					case year:
						if (PeriodHelper.isValidValueForComputation(yearReferenceValue)) {
							uniqueIndexIntoTime.setInterval(innerInterval);
							intervalOfTimeNumber = PeriodHelper.convertYearIntoYearOfTimeReferenceValue(yearReferenceValue);
							uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
						}
						break;
					case month:
						if (PeriodHelper.areValidValuesForComputation(yearReferenceValue, monthReferenceValue)) {
							uniqueIndexIntoTime.setInterval(innerInterval);
							intervalOfTimeNumber = PeriodHelper.convertYearMonthIntoMonthOfTimeReferenceValue(yearReferenceValue, monthReferenceValue);
							uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
						}
						break;
					case quarter:
						if (PeriodHelper.areValidValuesForComputation(yearReferenceValue, monthReferenceValue)) {
							uniqueIndexIntoTime.setInterval(innerInterval);
							intervalOfTimeNumber = PeriodHelper.convertYearMonthIntoQuarterOfTimeReferenceValue(yearReferenceValue, monthReferenceValue);
							uniqueIndexIntoTime.setUniqueIndexIntoTime(intervalOfTimeNumber);
						}
						break;
				};
				
			}
		}
		return uniqueIndexIntoTime;
	}
	
	/**
	 * Returns the index which should be desired by the crossing by applying the inner interval offset of the period measure to the crossing's own unique index into time.
	 *  
	 *  The uniqueDateCrossing should be constructed so that it records the deepest possible time interval (which is most likely to be the outer index of the crossing.)
	 * 
	 * @param periodMeasure the period measure of interest containing an valid inner index on the current axis layout.
	 * @param uniqueDateCrossing the date crossing with an inner index and the outer index at least equally deep as the inner index, and time values filling an equal interval or less deep as what is specified
	 * @param dataErrorHandler the data error handler
	 * @return the unique index into a time period such as year, month or quarter, which is the smallest period that participates in inner usage, or an invalid index if there is no such index
	 */
	public UniqueIndexIntoTime getNewUniqueTimeValueToSeek(PeriodMeasure periodMeasure,
															DateCrossing uniqueDateCrossing,
															DataErrorHandlerInterface dataErrorHandler) {
		// first determine if we do we have a real date value on the innerIntervalOffset that pertains here.
		UniqueIndexIntoTime originalUniqueIndexIntoTime = this.getUniqueIndexIntoTime(periodMeasure, uniqueDateCrossing, dataErrorHandler);
		// Validity is checked again here as well as inside getUniqueIndexIntoTime. No offset is
		// evaluated unless both agree.
		boolean validCrossing = periodMeasure.isRequestedIntervalSetValid(uniqueDateCrossing, dataErrorHandler);
		UniqueIndexIntoTime newUniqueIndexIntoTime = new UniqueIndexIntoTime();

		if (originalUniqueIndexIntoTime.isValid() && validCrossing) {
			CalculationOperation referenceDateCalculation = uniqueDateCrossing.getReferenceDateCalculationFromDateCrossing(dataErrorHandler);
			// Get the inner interval offset for the date crossing.  As usual, it will instruct us where to go for the result.
			CalculationOperation innerIntervalOffset = periodMeasure.getInnerIntervalOffsetForCrossing(uniqueDateCrossing, referenceDateCalculation, dataErrorHandler);

			// Derive a one dimensional index into time which is inner-interval-driven to use with a prequery or first query.
			Double evaluatedValue = innerIntervalOffset.evaluatePostAggregateResult(new PostAggregateAnalysisSet(dataErrorHandler));
			// The offset is added to the crossing's own index and truncated to int. For example, a
			// month index of 24300 with an offset of -12 seeks 24288, the same month one year
			// earlier. The interval is carried over unchanged, so the offset must be in units of
			// that interval.
			int newTimeValueToSeek = (int) (originalUniqueIndexIntoTime.getUniqueIndex() + evaluatedValue.doubleValue());
			
			newUniqueIndexIntoTime.setInterval(originalUniqueIndexIntoTime.getInterval());
			newUniqueIndexIntoTime.setUniqueIndexIntoTime(newTimeValueToSeek);
		}
		return newUniqueIndexIntoTime;
	}
	
	/**
	 * This checks to see if a lookup can be satisfied by the first query or a prequery.  This routine assumes that the first query or prequery will supply all query preference values
	 *   we need for the query, and we should search for the inner index.
	 * 
	 * @param periodMeasure the period measure we are examining.
	 * @param uniqueDateCrossing the unique date crossing.
	 * @param dataErrorHandler the data error handler
	 * @return whether the query exists in the first query
	 */
	public boolean doesInnerIntervalLookupExistInFirstQuery(PeriodMeasure periodMeasure,
															DateCrossing uniqueDateCrossing,
															DataErrorHandlerInterface dataErrorHandler) {
		boolean result = false;

		// The first-query lookup sets are only filled when the timeframe is real or a prequery
		// exists, so any other case answers false without consulting them.
		if ((_realTimeFrame || _prequeryResult != null) && periodMeasure.supportsFirstQueryDataGather() && periodMeasure.supportsInnerIntervalRelativeLookup()) {

			// call get unique time value to seek
			UniqueIndexIntoTime newUniqueIndexIntoTime = getNewUniqueTimeValueToSeek(periodMeasure,
																					 uniqueDateCrossing,
																					 dataErrorHandler);
			
			if (newUniqueIndexIntoTime.isValid()) {
				switch (newUniqueIndexIntoTime.getInterval()) {
					case year:
						result = _yearTimeIndexesFoundInFirstQueryOrPrequery.contains(newUniqueIndexIntoTime.getUniqueIndex());
						break;
					case month:
						result = _monthTimeIndexesFoundInFirstQueryOrPrequery.contains(newUniqueIndexIntoTime.getUniqueIndex());
						break;
					case quarter:
						result = _quarterTimeIndexesFoundInFirstQueryOrPrequery.contains(newUniqueIndexIntoTime.getUniqueIndex());
						break;
				}
			}
		}

		return result;
	}
	

	/**
	 * This runs the local internal ( or second if there is a prequery) query for the associated time frame.
	 * 
	 * @param result the original result set
	 * @param queryProperties the current query properties
	 */
	public void runTheLocalQuery(InternalResultInterface result, QueryProperties queryProperties) {
		// The period query works on a copy, so removing period measures, columns and filters
		// leaves the caller's query properties unchanged.
		QueryProperties periodCalculationProperties = new QueryProperties(queryProperties);
		periodCalculationProperties.removePeriodMeasures();
		removeCategoryColumnsThatAreTiedToThisDateItem(periodCalculationProperties);
		List<PeriodMeasure> periodMeasureList = getPeriodMeasureList();
		// The first period measure decides which filters are ignored for every measure of the
		// timeframe. The list must not be empty, or get(0) throws.
		PeriodMeasure firstPeriodMeasure = periodMeasureList.get(0);
		
		if (firstPeriodMeasure.areTimeframeFiltersIgnored()) {
			removeNonDataSourceFiltersThatReferExclusivelyToThisTimeframe(getDomainsToIgnoreForIgnoreTimeFrame(), periodCalculationProperties);
		}
		
		if (firstPeriodMeasure.areInteractiveTimeframeFiltersIgnored()) {
			removeNonDataSourceFiltersThatReferExclusivelyToThisTimeframe(getDomainsToIgnoreForInteractiveIgnoreTimeFrame(), periodCalculationProperties);
		}
		
		// create a datastep to remove the interval filters for the timeframe, if they exist
		createDataStepToRemoveNavigationFiltersOnTimeframe(periodCalculationProperties);
		createDataStepsToRemoveLevelsOnTimeframe(periodCalculationProperties);
		
		// Assemble the period calculation measures, data item calculations, and aggregation.
		Map<String, String> calculationAsStringToIdentifierMap = new HashMap<String, String>();
		
		// keep track of how many period calculations we are adding...
		int totalPeriodCalculationsAdded = 0;
		boolean exceededServerLimitStopAddingCalculations = false;
	
		if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
			LogHelper.log(Level.TRACE, MY_CLASS, "periodMeasureList.size()=" + periodMeasureList.size());
			LogHelper.log(Level.TRACE, MY_CLASS, "queryProperties.getQueryLimits().getMaxPeriodCalculations()=" + queryProperties.getQueryLimits().getMaxPeriodCalculations());
		}
		
		for (PeriodMeasure periodMeasure : periodMeasureList) {

			List<DateCrossing> dateCrossingList = getUniqueCrossingList();
			
			if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
				LogHelper.log(Level.TRACE, MY_CLASS, "dateCrossingList.size()=" + dateCrossingList.size());
			}
			
			boolean crossedBoundaryForServerLimitRemoveCalculations = false;
			
			for (DateCrossing dateCrossing : dateCrossingList) {
				// Default marker for a crossing that gets no value. It is kept when the timeframe
				// is not coherent, and getCellAt later answers NaN for it.
				String calculationIdentifier = "_vad_invalid_period_crossing";
				
				// If we have a coherent time frame, we will provide a real calculation.  We do not do this if we don't coherently understand this dataset.
				if (_coherentTimeframe) {
	
					boolean lookupExistsInFirstQuery = true;
					if (!periodMeasure.supportsFirstQueryDataGather()) {
						lookupExistsInFirstQuery = false;
					} else if (!doesInnerIntervalLookupExistInFirstQuery(periodMeasure, dateCrossing, queryProperties.getDataErrorHandler())) {
						lookupExistsInFirstQuery = false;
					}
					
					// When first-run optimization is turned off in the query limits, every
					// crossing goes through a calculation even if the first query holds the value.
					if (!queryProperties.getQueryLimits().getOptimizePeriodCalculationsWithFirstRun()) {
						lookupExistsInFirstQuery = false;
					}
					
					if (lookupExistsInFirstQuery) {
						calculationIdentifier = "_vad_found_in_first_query_crossing";
					} else {
						CalculationOperation calculation = periodMeasure.getCalculationForCrossing(dateCrossing, periodCalculationProperties);
						if (calculation == null) {
							calculationIdentifier = "_vad_invalid_period_crossing";
						} else {			
							if (exceededServerLimitStopAddingCalculations) {
								calculationIdentifier = "_vad_invalid_period_crossing";
								
							} else {
								// Reject creating the same calculation twice.
								String calculationAsString = calculation.toString() + periodMeasure.getAggregation();
								
								if (calculationAsStringToIdentifierMap.containsKey(calculationAsString)) {
									calculationIdentifier = calculationAsStringToIdentifierMap.get(calculationAsString);
								} else {
									calculationIdentifier = periodMeasure.addCalculationForCrossing(calculation, periodCalculationProperties);
									calculationAsStringToIdentifierMap.put(calculationAsString, calculationIdentifier);
									
									totalPeriodCalculationsAdded += 1;
									// Check if we exceeded the limit of allowed calculations and if so, exclude this...
									if (queryProperties.getQueryLimits().getMaxPeriodCalculations() < totalPeriodCalculationsAdded) {
										// We would be summarizing more calculations than allowed.  We should note this as an expected error.
										DataError exceededError = new DataError(ErrorLevel.Warn, ErrorType.excessivePeriodCalculationsMissingValuesReported, new Exception("Excessive period calculations generating missing values"));
										queryProperties.getDataErrorHandler().addError(exceededError);
			
										crossedBoundaryForServerLimitRemoveCalculations = true;
										// Once set, this flag stays set for the remaining
										// measures, so they get no new calculations either.
										exceededServerLimitStopAddingCalculations = true;
									}
								}
							}
						}
					}
				}
				dateCrossing.setCalculationIdentifierForMeasure(periodMeasure.getName(), calculationIdentifier);
			}
			
			if (crossedBoundaryForServerLimitRemoveCalculations) {
				// We crossed a boundary where we were still creating calculations and associated crossings
				// with them, but we have crossed the limit for number of allowed calculations.
				// We want to clean up the calculations now added in periodCalculationProperties for _this_
				// measure and then remove the identifiers pointing to these crossings.
				
				// These are all branded as missing values.
				for (DateCrossing dateCrossing : dateCrossingList) {
					String existingIdentifierToRemove = dateCrossing.getCalculationIdentifier(periodMeasure.getName());
					periodCalculationProperties.removeMeasure(existingIdentifierToRemove);
					dateCrossing.setCalculationIdentifierForMeasure(periodMeasure.getName(), "_vad_invalid_period_crossing");
				}
			}
		}
	
		
		// Next, run the period calculation query.
		_periodResult = ResultQueryRunnerFactory.getInternalQueryRunner(periodCalculationProperties);
		
		_periodResult.initialize();
	
		// Now walk our original overall query result set and look up the unique 'PeriodResult' for each crossing
		//   And mapping rows of the _periodResult to the original result set.
		Map<CategoryCrossing, Integer> mapFromCategoryCrossingToPeriodResultIndex = buildMapFromCategoryCrossingToPeriodResultIndex(_periodResult);
		
		// we want to look in the first query if its in there, otherwise our lookup into the period query result.
		InternalResultInterface lookupResult = result;
		
		// First-query lookups read from the prequery when one exists, since the time maps were
		// then built from it rather than from the original result.
		if (_prequeryResult != null) {
			lookupResult = _prequeryResult;
		}
		
		long originalResultRowCount = result.getTotalRowCount();
		
		for (int rowIndex = 0; rowIndex < originalResultRowCount; rowIndex++) {
			int periodColumnCount = _periodMeasureList.size();
			
			for (int periodMeasureIndex = 0; periodMeasureIndex < periodColumnCount; periodMeasureIndex++) {
				PeriodMeasure periodMeasure = _periodMeasureList.get(periodMeasureIndex);
				boolean foundResolutionWithoutCalculation = false;
				String measureName = _periodMeasureList.get(periodMeasureIndex).getName();
				// This depends on determineTheCrossingSetsOnOriginalResultSet having filled the
				// lookup arrays for every row of this same result. Otherwise a null entry is read
				// here.
				DateCrossing dateCrossing = _originalResultRowToDateCrossingLookupArray[rowIndex];
				String calculationIdentifier = dateCrossing.getCalculationIdentifier(measureName);

				ResultCoordinate columnCoordinate = new ResultCoordinate(rowIndex, periodMeasureIndex);
				
				ResultCoordinateWithResult periodResultCoordinate = new  ResultCoordinateWithResult();
				
				if (EqualsUtil.areEquals(calculationIdentifier, "_vad_invalid_period_crossing")) {
					// There is no period result to find for this cell.
					foundResolutionWithoutCalculation = true;
				} else if (EqualsUtil.areEquals(calculationIdentifier, "_vad_found_in_first_query_crossing")) {
					// The crossing will be found in the first query, we will find the value associated with more granular period on this crossing, and build a result
					// Here we transform this into looking it up in the first query and populating based on that result set instead.
					calculationIdentifier = periodMeasure.getIdentifierInOriginalQueryForAttemptedGatherOnData();
					int periodColumnIndex = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(lookupResult, calculationIdentifier);

					// When the gather column is not in the lookup result, the flag stays false and
					// the cell falls through to the calculation query. That query has no column
					// under this marker identifier, so the cell keeps the empty coordinate.
					if (periodColumnIndex >= 0) {
						CategoryCrossing originalResultCategoryCrossing = _originalResultRowToCategoryCrossingLookupArray[rowIndex];
						
						UniqueIndexIntoTime newUniqueIndexIntoTime = getNewUniqueTimeValueToSeek(periodMeasure, dateCrossing, periodCalculationProperties.getDataErrorHandler());
						CrossingCategoriesAndUniqueTimeIndex categoryCrossingAndUniqueTime = new CrossingCategoriesAndUniqueTimeIndex(originalResultCategoryCrossing, newUniqueIndexIntoTime);
						
						if (_firstQueryOrPrequeryCrossingCategoriesAndUniqueTimeIndexToRowMap.containsKey(categoryCrossingAndUniqueTime)) {
							foundResolutionWithoutCalculation = true;
							Integer integerRowIndex = _firstQueryOrPrequeryCrossingCategoriesAndUniqueTimeIndexToRowMap.get(categoryCrossingAndUniqueTime);
						
							periodResultCoordinate = new ResultCoordinateWithResult(integerRowIndex, periodColumnIndex, lookupResult);
							
						} else {
							// A missing key in the map is treated as resolved, and the cell keeps
							// the empty coordinate. So a period absent from the first query or
							// prequery reads as a missing value, not a calculation.
							foundResolutionWithoutCalculation = true;
							
						}
					}
				}
				
				if (!foundResolutionWithoutCalculation) {
					// From the CategoryCrossing, get the row index on the period result which contains the appropriate values for this row.
					int periodColumnIndex = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(_periodResult, calculationIdentifier);
					
					CategoryCrossing originalResultCategoryCrossing = _originalResultRowToCategoryCrossingLookupArray[rowIndex];
					if (mapFromCategoryCrossingToPeriodResultIndex != null) {
						// The period query has the timeframe's date levels removed, so its rows
						// line up with the original rows only through the non-date category
						// crossing.
						Integer resolutionIndex = mapFromCategoryCrossingToPeriodResultIndex.get(originalResultCategoryCrossing);
						
						if (resolutionIndex != null) {
							int periodRowIndex = resolutionIndex.intValue();
							if (periodColumnIndex >= 0) {
								periodResultCoordinate = new ResultCoordinateWithResult(periodRowIndex, periodColumnIndex, _periodResult);
							}
						} else {
							reportError("failed to find lookup in period calculation lookup", queryProperties.getDataErrorHandler());
							
						}
					}
				}
				
				
				// Every row and period-measure pair gets an entry, so getCellAt returns null only
				// for coordinates outside the original result.
				_columnCoordinateToPeriodResultCoordinateMap.put(columnCoordinate, periodResultCoordinate);
			}
		}
	}
	
	
	public void reportError(String message, DataErrorHandlerInterface dataErrorHandler) {
		DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(message));
		dataErrorHandler.addError(dataError);
	}
	
	/**
	 * This maps the axis structure of the period result to rows so that we can correlate the single crossings on the date dimension with the full result.
	 * 
	 * @param periodResult
	 * @return the map from each row's non date category crossing to its row index on the period result
	 */
	public Map<CategoryCrossing, Integer> buildMapFromCategoryCrossingToPeriodResultIndex(InternalResultInterface periodResult) {
		// Walk each row, accumulate the visible categorical values that were not removed, and map that crossing back to the row of the period result.
		
		Map<CategoryCrossing, Integer> mapFromCategoryCrossingToPeriodResultIndex = new HashMap<CategoryCrossing, Integer>();
		long rowCount = periodResult.getTotalRowCount();
		
		for (long rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			CategoryCrossing categoryCrossing = new CategoryCrossing();
			int columnCount = periodResult.getColumnCount();
			
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				ColumnInfoInterface columnInfo = periodResult.getColumnInfo(columnIndex);
				boolean isCategorical = columnInfo.getIsUsageCategorical();
				String levelName = columnInfo.getLevelName();
				boolean isVisible = columnInfo.isVisible();
				// The removed date levels are skipped so the key matches the non-date
				// CategoryCrossing built from the original rows. If several rows share a crossing,
				// the last row wins.
				boolean wasRemoved = _levelNamesAssociatedWithDateToRemoveSet.contains(levelName);
				
				if (isVisible && isCategorical && !wasRemoved) {
					Object value = periodResult.getCellAt(rowIndex, columnIndex);
					categoryCrossing.addLevelNameWithValue(levelName, value);
				}
			}
			mapFromCategoryCrossingToPeriodResultIndex.put(categoryCrossing, (int) rowIndex);
		}
		
		
		return mapFromCategoryCrossingToPeriodResultIndex;
	}

	/**
	 * Order matters here. The crossings and time maps must exist before runTheLocalQuery reads
	 * them. When the timeframe is not coherent, nothing is built, and getCellAt answers NaN.
	 */
	public void initializeOffPreliminaryResult(InternalResultInterface result, QueryProperties queryProperties) {
		if (_coherentTimeframe) {
			// Initialize the time frame crossings from the original result set.
			determineTheCrossingSetsOnOriginalResultSet(result, queryProperties);
			
			// With a real timeframe the maps are built off the original result; otherwise they are built off the prequery, if there is one.
			if (_realTimeFrame) {
				buildIntervalOfTimeMapsOnPrequeryOrFirstResultSet(result, _levelNamesAssociatedWithDateToRemoveSet, _yearMonthDayIdentifierSetOnFirstQuery, queryProperties);
			} else if (_prequeryResult != null) {
				buildIntervalOfTimeMapsOnPrequeryOrFirstResultSet(_prequeryResult, _prequeryLevelNamesAssociatedWithDate, _prequeryYearMonthDayIdentifierSet, _prequeryProperties);
			}
			
			runTheLocalQuery(result, queryProperties);
		}
	}
	
	
	/**
	 * Remove the levels associated with the measure and remove them from the aggregate set.  This is to be called on a new query that is synthesizing period values.
	 * 
	 * @param queryProperties
	 */
	public void removeCategoryColumnsThatAreTiedToThisDateItem(QueryProperties queryProperties) {
		// Remove the levels and reference the level name, which is identified as DataItem.AttributeName
		
		Iterator<String> iterator = _levelNamesAssociatedWithDateToRemoveSet.iterator();
		
		while (iterator.hasNext()) {
			String levelNameToRemove = iterator.next();
			
			// this is the format of the levelName: DataItem.AttributeName
			CategoryColumn categoryColumn = queryProperties.getCategoryFirstVisibleColumnWithIdentifierName(levelNameToRemove);
			
			if (categoryColumn != null) {
				
				// reflect that we aren't using this...
				ColumnUsage columnUsage = categoryColumn.getColumnUsage();
				// The column is marked unused for the period calculation rather than deleted, and
				// only the first visible column with that name is changed.
				columnUsage.removeForPeriodCalculation();
			}
		}
	}
	
	public Object getCellAt(long row, int column) {
		// NaN here is distinct from the null returned for coordinates that were never mapped, as
		// the comment below explains.
		if (!_coherentTimeframe) {
			// This is the case of invalid dates.  We must answer missing values rather than nulls, so that we can tell the difference between dates that are invalid and rows that do not exist for the result set.
			return Double.NaN;
		} 
		ResultCoordinate resultCoordinate = new ResultCoordinate((int) row, column);
		Object returnObject = null;
		if (_columnCoordinateToPeriodResultCoordinateMap.containsKey(resultCoordinate)) {
			ResultCoordinateWithResult periodCoordinate = _columnCoordinateToPeriodResultCoordinateMap.get(resultCoordinate);
			
			InternalResultInterface internalResult = periodCoordinate.getResult();
			// A coordinate with no result, such as a crossing with no lookup, reads as NaN, never
			// as a cell from another result.
			if (periodCoordinate.isMissingValue() || internalResult == null) { 
				returnObject = Double.NaN;
			} else {
				returnObject = internalResult.getCellAt(periodCoordinate.getRow(), periodCoordinate.getColumn());
			}
		}
		return returnObject;
	}	
	
	
	public void setYearReferenceIdentifier(String identifier) {
		_yearMonthDayIdentifierSetOnFirstQuery.setYearReferenceIdentifier(identifier);
	}
	
	public void setMonthReferenceIdentifier(String identifier) {
		_yearMonthDayIdentifierSetOnFirstQuery.setMonthReferenceIdentifier(identifier);
	}
	
	public void setDayReferenceIdentifier(String identifier) {
		_yearMonthDayIdentifierSetOnFirstQuery.setDayReferenceIdentifier(identifier);
	}
	
	/**
	 * @param timeframeIdentifier the timeframe whose date column is wanted
	 * @param queryProperties the query properties to search and extend
	 * @return the category column representing the raw date or datetime of the timeframe, or null if it cannot be found
	 */
	public CategoryColumn getOrAddCategoryColumnRepresentingRawDateOrDateTime(String timeframeIdentifier, QueryProperties queryProperties) {
		String dateColumnIdentifier = PeriodHelper.getRepresentativeDateColumnIdentifierForTimeframe(timeframeIdentifier, queryProperties);
		String externalDateIdentifier = queryProperties.getOrConstructDateIdentifierForTimeframe(timeframeIdentifier, dateColumnIdentifier);
		
		// The date item is added before it is looked up, so the lookup below returns null only if
		// the query cannot resolve it.
		queryProperties.addDataItemIdentifierIfItDoesNotExist(externalDateIdentifier);
		
		// This is the data item that potentially exists for the synthetic query, unless the domain or universe has been changed out from underneath from the time the query was submitted for execution.
		CategoryColumn timeframeDateCategoryColumn = queryProperties.getCategoryColumnWithIdentifierName(externalDateIdentifier);
		return timeframeDateCategoryColumn;
	}
	
	public void buildSynthesizeTimeframePrequery(QueryProperties prequeryProperties) {
		// Generate the sql to swamp out all the levels of information of interest on the time frame.
		
		boolean criticalFailureInPrequery = false;
		
		// remove the category columns that are tied to this date item
		removeCategoryColumnsThatAreTiedToThisDateItem(prequeryProperties);
		
		// remove the levels from the prequery...  create the data step operations
		createDataStepsToRemoveLevelsOnTimeframe(prequeryProperties);
		
		CategoryColumn categoryColumnForDate = getOrAddCategoryColumnRepresentingRawDateOrDateTime(_ourTimeFrameIdentifier, prequeryProperties);
		
		for (String levelNameBeingRemoved : _levelNamesAssociatedWithDateToRemoveSet) {
			// retrieve the interval and date type on the removed levels and set them properly.
			// In addition we will keep track of this in the prequery info of the original timeframe
			
			// Construct a column on the date item matching the intervals of whatever level was removed.  DateTime is DateTime, Date is Day.
	
			CategoryColumn categoryColumnRemoved = prequeryProperties.getCategoryColumnWithIdentifierName(levelNameBeingRemoved);
			
			// A missing removed column or raw date column marks the prequery failed, but the loop
			// goes on. No prequery result is created, so prequeryExists stays false.
			if ((categoryColumnRemoved == null) || (categoryColumnForDate == null)) {
				criticalFailureInPrequery = true;
			} else {
				IntervalType innerInterval = categoryColumnRemoved.getInnerIntervalType();
				IntervalType outerInterval = categoryColumnRemoved.getOuterIntervalType();
				
				String dataType = categoryColumnForDate.getDataType();
				String format = null;
				boolean isFormatForDataItemExplicitlyModeledInDocument = false;
				
				// Only the exact data type "datetime" uses a datetime format. Every other type is
				// treated as a date.
				if (EqualsUtil.areEquals(dataType, "datetime")) {
					format = BinOptions.getDateTimeFormatWhichMatchesInnerAndOuterInterval(innerInterval, outerInterval);
				} else {
					format = BinOptions.getDateFormatWhichMatchesInnerAndOuterInterval(innerInterval, outerInterval);
				}
				
				if (format != null) {
					// Add a new column, under a unique identifier, on the raw date column with the removed level's intervals.
					String dataItemIdentifier = prequeryProperties.getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_period_first_query_data");
					String label = "period prequery";
					String timeframe = _ourTimeFrameIdentifier;
					
					String binOption = null;  // might have another bin option in this case
					
					String innerIntervalString = innerInterval.toString();
					String outerIntervalString = outerInterval.toString();
					String externalColumnName = categoryColumnForDate.getUnbinnedColumnName();
					
					Number columnLength = NumberUndefined.UNDEFINED_NUMBER;
					
					boolean includeAssociatedColumn = false;
	
					CategoryColumn newCategoryColumn = new CategoryColumn(dataItemIdentifier, label, externalColumnName, dataType, format, isFormatForDataItemExplicitlyModeledInDocument, binOption, prequeryProperties.getUniqueIdentifierProvider(), timeframe, innerIntervalString, outerIntervalString, prequeryProperties.getDataErrorHandler(), columnLength, includeAssociatedColumn);
					
					Hierarchy newHierarchy = new Hierarchy(newCategoryColumn, "column");
					prequeryProperties.addHierarchy(newHierarchy);
					
					// These new identifiers, not the removed level names, are the date levels used
					// when building the time maps from the prequery.
					_prequeryLevelNamesAssociatedWithDate.add(dataItemIdentifier);
					
				} else {
					// We have failed to generate this datetime column, and therefore this will be an invalid date column
					criticalFailureInPrequery = true;
				}
			}
		}
		
		
		// Prequery properties and result are stored only when every removed level was rebuilt. A
		// partial prequery is never stored.
		if (!criticalFailureInPrequery) {
			_prequeryProperties = prequeryProperties;
			List<String> levelNameList = new ArrayList<String>();
			levelNameList.addAll(_prequeryLevelNamesAssociatedWithDate);
			// returned entry tells what columns we need to use for the result
			_prequeryYearMonthDayIdentifierSet = PeriodHelper.addReferenceDateValuesForVisibleIntervals(levelNameList, prequeryProperties);
			
			_prequeryResult = ResultQueryRunnerFactory.getInternalQueryRunner(prequeryProperties);
		}
	}
	
	public QueryProperties getPrequeryProperties() {
		return _prequeryProperties;
	}
	
	/**
	 * Returns true if we have a prequery.
	 * 
	 * @return we are synthesizing a prequery.
	 */
	public boolean prequeryExists() {
		return (_prequeryResult != null);
	}
	
	/**
	 * Initializes the prequery result if it has been synthesized.
	 * 
	 */
	public void initializePrequeryIfItExists() {
		// Initializing is a no-op when no prequery was synthesized. It should run before
		// initializeOffPreliminaryResult reads _prequeryResult.
		if (_prequeryResult != null) {
			_prequeryResult.initialize();
		}
	}
	
}
