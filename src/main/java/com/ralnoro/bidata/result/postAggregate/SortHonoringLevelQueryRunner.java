package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.filter.expression.function.OrderedListFilterOperand;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presents the wrapped result's rows in sorted order without moving data. Row n of this result is
 * row _sortedListIndices[n] of the wrapped runner, and the sort keeps parents and children
 * together on both axes.
 */
public class SortHonoringLevelQueryRunner implements
		InternalResultInterface, LevelParentInterface {
	private InternalResultInterface _queryRunner = null;
	private List<Integer> _rowParentIndices = new ArrayList<Integer>();
	private List<Integer> _columnParentIndices = new ArrayList<Integer>();
	private List<Integer> _crossAxisIndices = new ArrayList<Integer>();
	private List<Integer> _sortedListIndices = new ArrayList<Integer>();
	private QueryProperties _queryProperties;
	private List<String> _rowHierarchyIdentifierList = new ArrayList<String>();
	private List<String> _columnHierarchyIdentifierList = new ArrayList<String>();
	private Map<String, DataItemInfo> _mapOfIdentifierToDataItemInfo = new HashMap<String, DataItemInfo>();
	private SASStringComparator _stringComparator;
    private Map<String, List<SortValue>> _customSortMap = new HashMap<String, List<SortValue>>();
	private boolean _crossAxisLookup = false;

	/**
	 * Sort and hierarchy facts for one axis ("row" or "column") that the comparator needs.
	 */
	public static class AxisInformation {
		private int _maxDepthOfDataItem = 0;
		private List<DataItemSortDefinition> _dataItemIdentifierSortOrderList = new ArrayList<DataItemSortDefinition>();
		private List<Integer> _parentIndiceList = null;
		private boolean _hasHierarchies = false;
		private String _axisType;

		/**
		 * Null entries in the list are skipped, and a null identifier never matches.
		 */
		private boolean doesContain(String dataItemIdentifier, List<DataItemSortDefinition> dataItemIdentifierSortOrderList) {
			boolean result = false;
			if (dataItemIdentifier != null && dataItemIdentifierSortOrderList != null){
				for (DataItemSortDefinition dataItemSortDefinition : dataItemIdentifierSortOrderList) {
					if (dataItemSortDefinition != null && EqualsUtil.areEquals(dataItemSortDefinition.getIdentifier(), dataItemIdentifier)){
						return true;
					}
				}
			}
			return result;
		}
		
		public boolean hasHierarchyOnAxis(){
			return _hasHierarchies;
		}
		
		public int getDepthOfItemsOnAxis() {
			return _maxDepthOfDataItem;
		}

		private List<DataItemSortDefinition> getDataItemIdentifiersSortOrderList() {
			return _dataItemIdentifierSortOrderList;
		}

		public List<Integer> getParentIndices() {
			return _parentIndiceList;
		}
		
		public String getAxisType(){
			return _axisType;
		}

		/**
		 * The order of the sort list matters. Items the sort definition names come first, in its
		 * priority order. The axis's other hierarchy items are appended as ascending, so every row
		 * still compares the same way each time.
		 */
		public AxisInformation(InternalResultInterface result, QuerySortDefinition sortDefinition,
				String axisType, List<Integer> parentIndiceList) {
			_axisType = axisType;
			_parentIndiceList = parentIndiceList;
			// Any hierarchy item on the axis marks the axis as having hierarchies.
			List<String> axisDataItemIdentifiers = LevelParentHelper.createHierarchyDataItemIdentifierListForAxis(result, axisType);
			if (axisDataItemIdentifiers.size() > 0){
				_hasHierarchies = true;
			}

			// first let's make sure we keep the items in the order that the customer has specified in terms of sort priority.
			AxisSortDefinition axisSortDefinition = sortDefinition.getAxisSort(axisType);
			if (axisSortDefinition != null){
				List<DataItemSortDefinition> reportedList = axisSortDefinition.getOrderedIdentifiersToSort();
				_dataItemIdentifierSortOrderList.addAll(reportedList);
			}

			// add in the remaining unsorted items which are on this axis in the order returned by createHierarchyDataItemIdentifierListForAxis
			for (String dataItemIdentifier : axisDataItemIdentifiers) {
				if (!doesContain(dataItemIdentifier, _dataItemIdentifierSortOrderList)){
					DataItemSortDefinition newDataItemSortDefinition = new DataItemSortDefinition(dataItemIdentifier, "ascending", true, false);
					_dataItemIdentifierSortOrderList.add(newDataItemSortDefinition);
				}
			}
			// then let's dynamically determine the maximum depth of row items
			_maxDepthOfDataItem = getHiddenAndVisibleCategoricalColumnCountOnAxis(result, axisType);
		}
	}

	/**
	 * Produces a comparator which can compare two rows. Based on what is on the
	 * row axis, column axis and the result.
	 * 
	 */
	public class ResultComparator implements Comparator {
		private InternalResultInterface _result;
		private AxisInformation _rowAxisInformation;
		private AxisInformation _columnAxisInformation;
		private boolean _totalsOnBottom;
	    private Map<String, List<SortValue>> _customSortMap = new HashMap<String, List<SortValue>>();
	    private Map<String,Map<Object,Double>> _invertedCustomSortMap = new HashMap<String,Map<Object,Double>>();

		/**
		 * Constructor.
		 * 
		 * @param result
		 *            result that is being compared.
		 */
		public ResultComparator(InternalResultInterface result, QuerySortDefinition sortDefinition, boolean totalsOnBottom, Map<String, List<SortValue>> customSortMap) {
			_result = result;
			_rowAxisInformation = new AxisInformation(result, sortDefinition, "row", _rowParentIndices);
			_columnAxisInformation = new AxisInformation(result, sortDefinition, "column", _columnParentIndices);
			_totalsOnBottom = totalsOnBottom;
			_customSortMap = customSortMap;
			_invertedCustomSortMap = buildInvertedCustomSortMap(_customSortMap);
		}
		
		/**
		 * Turns each item's list of SortValue into a value-to-rank map, so a custom-sorted cell's
		 * rank is one lookup. If a value appears twice, the later rank replaces the earlier one.
		 */
		private Map<String,Map<Object,Double>> buildInvertedCustomSortMap(Map<String, List<SortValue>> customSortMap){
			Map<String,Map<Object,Double>> invertedMap = new LinkedHashMap<String,Map<Object,Double>>();
			for (Map.Entry<String,List<SortValue>> entry : customSortMap.entrySet()){
				String dataItemIdentifier = entry.getKey();
				List<SortValue> sortValueList = entry.getValue();
				Map<Object,Double> valueToSortValueMap = new LinkedHashMap<Object,Double>();
				for(SortValue sortValue : sortValueList){
					Object value = sortValue.getValue();
					Double doubleValue = sortValue.getSort();
					valueToSortValueMap.put(value, doubleValue);
				}
				invertedMap.put(dataItemIdentifier, valueToSortValueMap);
			}
			return invertedMap;
		}

		/**
		 * A row whose parent index equals itself is a root. The chain is walked from the row up to
		 * its root and stored root first. It is then padded with the row's own index so every
		 * depth up to maxDepthOfDataItem has an entry. Example: row 7 has parent 3, and 3 is its
		 * own parent, so the chain is [3,7]. With maxDepth 3 it is padded by 3-2+1 = 2 to
		 * [3,7,7,7], and depth 0 gives 3. The walk stops after 100 hops, which also ends a cycle
		 * in the parent list.
		 */
		private int getParentAtDepth(int consideredRow, int depthToConsider,
				List<Integer> parentIndices, int maxDepthOfDataItem) {
			// because we can be out of line wrt parent index, build an array of
			// all the parent indices and the our own index
			List<Integer> ourParentIndicesList = new ArrayList<Integer>();
			int childRow = consideredRow;
			ourParentIndicesList.add(Integer.valueOf(childRow));
			int emergencyCounter = 0;
			int parentIndex = parentIndices.get(childRow).intValue();
			while (parentIndex != childRow && emergencyCounter < 100) {
				ourParentIndicesList.add(Integer.valueOf(parentIndex));
				childRow = parentIndex;
				parentIndex = parentIndices.get(childRow).intValue();
				emergencyCounter++;
			}
			// the list we have created is upside down, reverse it
			Collections.reverse(ourParentIndicesList);
			// pad the values out with our own index to ensure that we cover all
			// that depth that we are required to cover.
			int itemsInList = ourParentIndicesList.size();
			int indicesRequired = maxDepthOfDataItem - itemsInList + 1;
			for (int index = 0; index < indicesRequired; index++) {
				ourParentIndicesList.add(Integer.valueOf(consideredRow));
			}
			return ourParentIndicesList.get(depthToConsider);
		}

		/**
		 * Tie-breaker used once the parents compare equal. A cell that is null where the other row
		 * has a value marks that row as the parent, for example a total. Where the null goes
		 * follows totalsOnBottom.
		 */
		public int distiguishParents(int firstRow, int secondRow,
				List<DataItemSortDefinition> axisDataItemSortDefinitionList, boolean totalsOnBottom) {
			int result = 0;
			if (firstRow == secondRow)
				return 0;			
			// right, we resolved the first parent of each child, but they are the same, so we can stop, but we want to be nice and deterministic.
			// let's distiguish based on the cell values... walk the rows from left to right and the first value which does not match, return.
			for (DataItemSortDefinition dataItemSortDefinition: axisDataItemSortDefinitionList){
				DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(dataItemSortDefinition.getIdentifier());
				if (dataItemInfo != null){
					int startColumn = dataItemInfo.getStartColumn();
					int endColumn = dataItemInfo.getEndColumn();
					for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
						Object firstObject = _result.getCellAt(firstRow, columnIndex);
						Object secondObject = _result.getCellAt(secondRow, columnIndex);
						// Rows are checked column by column across the axis items in sort priority
						// order. The first difference decides the result.
						if (firstObject == null && secondObject != null){
							return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);							
						}else if (secondObject == null && firstObject != null){
							return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
						}else{
							int test = 0;
							// Items with a custom sort are ranked by their map. Everything else
							// uses the direction and the locale collator.
							if (_invertedCustomSortMap.containsKey(dataItemSortDefinition.getIdentifier())){
								Map<Object, Double> valueToSortOrderMap = _invertedCustomSortMap.get(dataItemSortDefinition.getIdentifier());
								test = ComparisonUtil.compareTo(firstObject, secondObject, valueToSortOrderMap, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
							}else{
								test = ComparisonUtil.compareTo(firstObject, secondObject, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
							}
							if (test != 0){
								return test;
							}
						}
					}
				}
			}
			return result;
		}

		
		
		/**
		 * Compares the cell values of two rows already resolved to the same depth. Unlike
		 * distiguishParents it does no null-means-parent check, and ComparisonUtil handles nulls.
		 */
		public int compareTwoRowsResolvedToParent(int firstRow, int secondRow, List<DataItemSortDefinition> axisDataItemSortDefinitionList, boolean totalsOnBottom) {
			int result = 0;
			if (firstRow == secondRow)
				return 0;			
			// right, we resolved the first parent of each child, now compare all the cell values of interest for the left most column to see if they are different.
			for (DataItemSortDefinition dataItemSortDefinition: axisDataItemSortDefinitionList){
				String dataItemIdentifier = dataItemSortDefinition.getIdentifier();
				DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(dataItemIdentifier);
				if (dataItemInfo != null){
					int startColumn = dataItemInfo.getStartColumn();
					int endColumn = dataItemInfo.getEndColumn();
					for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
						Object firstObject = _result.getCellAt(firstRow, columnIndex);
						Object secondObject = _result.getCellAt(secondRow, columnIndex);
						if (_invertedCustomSortMap.containsKey(dataItemIdentifier)){
							Map<Object, Double> valueToSortOrderMap = _invertedCustomSortMap.get(dataItemIdentifier);
							result = ComparisonUtil.compareTo(firstObject, secondObject, valueToSortOrderMap, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
						}else{
							result = ComparisonUtil.compareTo(firstObject, secondObject, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
						}
						// let's return this value and then this will dictate how the two rows are sorted.
						if (result != 0)
							return result;
					}
				}
			}
			return result;
		}

		
		/**
		 * Tests to see if the first row is the parent of the second row.
		 * 
		 * @param firstRow
		 *            row index of the first row.
		 * @param childRow
		 *            row index of the second row.
		 * @param parentIndiceList
		 *            list of parent indices.
		 * @return true if the first row is the parent of the second row.
		 */
		public boolean isFirstParentOfSecond(int firstRow, int childRow, List<Integer> parentIndiceList) {
			int parentIndex = parentIndiceList.get(childRow).intValue();
			// quick check
			if (parentIndex == firstRow) {
				return true;
			}
			int emergencyCounter = 0;
			while (parentIndex != childRow && emergencyCounter < 100) {
				childRow = parentIndex;
				parentIndex = parentIndiceList.get(childRow).intValue();
				// yeh, we found it among the ancestors
				if (parentIndex == firstRow) {
					return true;
				}
				emergencyCounter++;
			}
			return false;
		}

		/**
		 * Compares two rows. Method is allowed to access same visibility
		 * attributes of the result.
		 * 
		 * @param arg0
		 *            represents a row index as an Integer.
		 * @param arg1
		 *            represents a row index as an Integer.
		 * @return a negative value if the first row sorts before the second
		 *         row, 0 if they are equal and a positive value if the first
		 *         row sorts after the second row.
		 */
		public int compare(Object arg0, Object arg1) {
			// Anything other than two Integers compares as equal, as does a null result.
			if (arg0 instanceof Integer && arg1 instanceof Integer) {
				Integer firstRow = (Integer) arg0;
				Integer secondRow = (Integer) arg1;
				if (_result != null) {
					int firstRowInt = firstRow.intValue();
					int secondRowInt = secondRow.intValue();
					// now let's step through the column header values to see if the items at each position is identical, if they are not then we can exit early
					// otherwise we should move on
					int result = compareAxis(firstRowInt, secondRowInt , _columnAxisInformation, false, _totalsOnBottom);
					if (result != 0){
						return result;
					}
					
					// When cross-axis lookup is on, row positions are swapped for the resolved
					// cross-axis rows before the row axis is compared. Indices outside that list
					// keep their own position.
					if (_crossAxisLookup && (firstRowInt < _crossAxisIndices.size()) && (secondRowInt < _crossAxisIndices.size())){
						firstRowInt = _crossAxisIndices.get(firstRowInt);
						secondRowInt = _crossAxisIndices.get(secondRowInt);
					}
					
					// great, column axis headers were identical let's to the row
					return compareAxis(firstRowInt, secondRowInt , _rowAxisInformation, false, _totalsOnBottom);
				}
			}
			return 0;
		}

		
		/**
		 * Compares two rows using the hierarchy on one axis.
		 * 
		 * @param firstRow row index of the first row.
		 * @param secondRow row index of the second row.
		 * @param axisInformation sort and parent information of the axis.
		 * @param crossAxisLookup whether one extra level of depth is considered.
		 * @param totalsOnBottom whether totals are placed after their children.
		 * @return 0 if the rows are identical
		 */
		public int compareAxis(int firstRow, int secondRow, AxisInformation axisInformation, boolean crossAxisLookup, boolean totalsOnBottom){
			int result = 0;
			int depthOfParentLookup = axisInformation.getDepthOfItemsOnAxis(); 		
			if (crossAxisLookup){
				depthOfParentLookup++;				
			}
			List<Integer> parentIndicesForAxis = axisInformation.getParentIndices();
			// if there are values on the row axis, then see if they are at equal positions in the hierarchy.
			if (depthOfParentLookup > 0) {
				for (int depthToConsider = 0; depthToConsider < depthOfParentLookup; depthToConsider++){
					int firstParent = getParentAtDepth(firstRow, depthToConsider, parentIndicesForAxis, depthOfParentLookup);
					int secondParent = getParentAtDepth(secondRow, depthToConsider,	parentIndicesForAxis, depthOfParentLookup);
					// if last parent resolved as equals
					if (firstParent == secondParent) {
						// is this the last value to examine?
						if (depthToConsider+1 == depthOfParentLookup){
							// check to see that first and second parent value are not equal to the respective original, if so then we have reached the leaf and we can compare rows version and return.
							if (firstRow == secondRow){
								return 0;
							}else if (firstRow == firstParent){
								return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
							}else if (secondRow == secondParent){
								return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
							}else{
								// right, we resolved the first parent of each child, now compare all the cell values of interest for the left most column to see if they are different.
								return compareTwoRowsResolvedToParent(firstRow, secondRow, axisInformation.getDataItemIdentifiersSortOrderList(), totalsOnBottom);
							}
						}
					} else {
						// well we failed at this level in the hierarchy to find a common parent, but what if one row is the parent of another?
						// first check to see if the first row is the parent of the second row...
						if (isFirstParentOfSecond(firstRow, secondRow, parentIndicesForAxis)){
							return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
						}
						// then it might be the case that the second is the parent of the first
						if (isFirstParentOfSecond(secondRow, firstRow, parentIndicesForAxis)){
							return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
						}
						// then we need to compare the parents
						result = compareTwoRowsResolvedToParent(firstParent, secondParent, axisInformation.getDataItemIdentifiersSortOrderList(), totalsOnBottom);
						if (result == 0){
							// the parents compare as equal, so distinguish by the rows' own values
							result = distiguishParents(firstRow, secondRow, axisInformation.getDataItemIdentifiersSortOrderList(), totalsOnBottom);
						}
						return result;
					}
				}
			}
			return result;
		}
	}

	/**
	 * Sorting needs every row, so mid-tier sorting steps are dropped and paging is turned off
	 * before the inner runner is created. A NormalizeCrossAxisDataQueryRunner is used as is; any
	 * other runner is first wrapped in a SimpleResultSorter.
	 */
	public SortHonoringLevelQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		queryProperties.removeDataStepsMatchingOperator(DataStepOperators.midTierSorting);
		// ok lets get everything... fetch all data basically where we are working on mid-level rows.
		queryProperties.markSortingHappeningOnOuterLevel();
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.loadAllDataWithoutPaging);
		queryProperties.addDataStepOperation(dataStepOperation);
		_queryRunner = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
		if (_queryRunner instanceof NormalizeCrossAxisDataQueryRunner){
			// do nothing
		}else{
			_queryRunner = new SimpleResultSorter( _queryRunner, _queryProperties);
		}
	}

	/**
	 * Used on a result that is already loaded, so it sorts at once instead of waiting for
	 * initialize.
	 */
	public SortHonoringLevelQueryRunner(InternalResultInterface internalResultToSort, QueryProperties queryProperties, Map<String, List<SortValue>> customSortMap) {
		_queryRunner = internalResultToSort;
		_queryProperties = queryProperties;
		_customSortMap = customSortMap;
		sort();
	}   
	
	/**
	 * The order of steps matters. The identifier map must exist before the parent indices that
	 * read it. Row parents must exist before the cross-axis indices. Both parent lists must exist
	 * before ResultComparator captures them. The collator must be set before Collections.sort,
	 * because the comparator reads it during comparisons.
	 */
	public void sort(){
		long startTime = System.currentTimeMillis();
		_rowHierarchyIdentifierList = LevelParentHelper.createHierarchyIdentifierListOnAxis(_queryRunner, "row");
		_columnHierarchyIdentifierList = LevelParentHelper.createHierarchyIdentifierListOnAxis(_queryRunner, "column");
		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), "after hierarchy identifiers");
		_mapOfIdentifierToDataItemInfo = LevelParentHelper.createMapOfIdentifierToDataItemInfo(_queryRunner);
		_rowParentIndices = LevelParentHelper.createParentIndicesOnAxis(_queryRunner, "row", _rowHierarchyIdentifierList, _mapOfIdentifierToDataItemInfo);
		_crossAxisIndices = createCrossAxisIndicesForMeasureReferences(_queryRunner, _rowParentIndices, "row", _queryProperties.getSortDefinition(), _rowHierarchyIdentifierList);
		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), "build for cross axis measure refs");
		_columnParentIndices = LevelParentHelper.createParentIndicesOnAxis(_queryRunner, "column", _columnHierarchyIdentifierList, _mapOfIdentifierToDataItemInfo);
		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), "after column parent indices");
		long totalRowCount = _queryRunner.getTotalRowCount();
		_sortedListIndices.clear();
		// create an array of integer index values and then we will sort this list where each item is a pointer into the result.
		for (int index = 0; index < totalRowCount; index++) {
			_sortedListIndices.add(Integer.valueOf(index));
		}
		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), "after sort indices");
		boolean totalsOnBottom = _queryProperties.getTotalsOnBottom();
		ResultComparator resultComparator = new ResultComparator(_queryRunner, _queryProperties.getSortDefinition(), totalsOnBottom, _customSortMap );
		_stringComparator = SASCollatorFactory.createCollator(_queryProperties.getDataSourceLocale(), 0);
		Collections.sort(_sortedListIndices, resultComparator);
		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), getClass());		
	}

	public void initialize() {
		_queryRunner.initialize();
		// the wrapped query runner might have stopped execution after the data fetch
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}
		sort();
	}
		
	/**
	 * This only switches cross-axis lookup on when this axis's sort definition carries filter
	 * operations. The list is only filled for a NormalizeCrossAxisDataQueryRunner. The block of
	 * row-header offsets is repeated once per column header. Example: resolved parent 4, 2 row
	 * headers and 3 column headers give [4,5,4,5,4,5]. If the list stays empty, compare keeps the
	 * original indices.
	 */
	public List<Integer> createCrossAxisIndicesForMeasureReferences(InternalResultInterface result, List<Integer> parentIndices, String axisType, QuerySortDefinition sortDefinition, List<String> hierarchyIdentifierList){
	    List<Integer> crossAxisIndices = new ArrayList<Integer>();
	    if (getFilterOperationList(axisType, sortDefinition).size() > 0){
		    if (parentIndices != null){
		    	List<FilterOperation> filterOperationList = getFilterOperationList(axisType, sortDefinition);
	        	Filter filterResolvingColumn = new Filter(filterOperationList);
		    	if (result instanceof NormalizeCrossAxisDataQueryRunner){
		    		NormalizeCrossAxisDataQueryRunner normalizedData = (NormalizeCrossAxisDataQueryRunner) result;
		    		long firstRowHeadersToResolveCount = normalizedData.getRowAxisHeaderCount();
		    		int resolvedCrossAxisParent = getResolvedCrossAxisParent(0, result, filterResolvingColumn, axisType, hierarchyIdentifierList);
		    		long columnHeadersToResolveCount = normalizedData.getColumnAxisHeaderCount();
		            for (int columnHeaderIndex = 0; columnHeaderIndex < columnHeadersToResolveCount; columnHeaderIndex++){
		            	// let's get the width of the left most section of headers the row section
		    		    for (int rowIndex = 0; rowIndex  < firstRowHeadersToResolveCount;  rowIndex++){
		    		    	// let's offset the position of the parent row index we have already found with the actual row we are working on
		    		    	int lookupValue = resolvedCrossAxisParent  + rowIndex;
		    		    	crossAxisIndices.add(Integer.valueOf(lookupValue));
		    		    }
		            }
		    	}
		    }
            _crossAxisLookup = true;
	    }
	    return crossAxisIndices;
	}
	
	/**
	 * Returns the first row, scanning in result order, that matches both the row's hierarchy
	 * values and the sort's filters. If none matches, it returns rowIndex itself.
	 */
	public int getResolvedCrossAxisParent(int rowIndex, InternalResultInterface result, Filter filterResolvingColumn, String axisType, List<String> hierarchyIdentifierList){
		int resolvedIndex = rowIndex;
		// filterDescribingAxisRow describes the hierarchy values found on the row of interest
		Filter filterDescribingAxisRow = getFilterDescribingAxisRow(rowIndex, result, axisType, hierarchyIdentifierList, _queryProperties.getDataErrorHandler());
		// the other is filterResolvingColumn which is built from the filter operations of the sort definition on this axis
		// combined, they find the first row which matches both our row and the sort's filter
		Filter filterResolvingColumnWithOurRowSpecification = new Filter(filterResolvingColumn, filterDescribingAxisRow);
		for (int testRowIndex = 0; testRowIndex < result.getTotalRowCount(); testRowIndex++) {
			if (filterResolvingColumnWithOurRowSpecification.evaluatePostAggregateResult(result, testRowIndex, _queryProperties.getDataErrorHandler())){ 
				return testRowIndex;
			}
		}
		// we failed, can't find row in column axis which resolves to our row and satisfies the filter, return row index backup
		return resolvedIndex;
	}
	
	/**
	 * Builds one eqExact operation per hierarchy identifier. Each one holds the identifier plus
	 * the ordered list of the row's cell values across that item's columns. An identifier with no
	 * column info gets an operation holding only the identifier.
	 */
	public Filter getFilterDescribingAxisRow(int rowIndex, InternalResultInterface result, String axisType, List<String> hierarchyIdentifierList, DataErrorHandlerInterface dataErrorHandler){
		Filter filter = new Filter();
        for(String identifier : hierarchyIdentifierList){
        	FilterOperation filterOperation = new FilterOperation(FilterOperators.eqExact);
        	FilterOperandInterface dataIdentifierOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(identifier, dataErrorHandler);
        	filterOperation.addOperand(dataIdentifierOperand);
        	OrderedListFilterOperand orderedListFilterOperand = new OrderedListFilterOperand();
        	DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(identifier);
        	if (dataItemInfo != null){
        		int startColumn = dataItemInfo.getStartColumn();
        		int endColumn = dataItemInfo.getEndColumn();
            	for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
                		// now let's get the value for this depth where we are trying to determine our parent
                		Object cellValue = result.getCellAt(rowIndex, columnIndex);
                		orderedListFilterOperand.addOperand(GenericFilterOperand.getInstanceEscapingStrings(cellValue));
            	}
            	filterOperation.addOperand(orderedListFilterOperand);
        	}
        	filter.add(filterOperation);
        }
        return filter;
	}
	
	
	/**
	 * Collects in sort priority order the filter operations attached to the axis's sort items. A
	 * null axis or definition gives an empty list.
	 */
	public List<FilterOperation> getFilterOperationList(String axisType, QuerySortDefinition sortDefinition){
		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
		if (axisType != null && sortDefinition != null){
		    	AxisSortDefinition axisSortDefinition = sortDefinition.getAxisSort(axisType); 
		    	if (axisSortDefinition != null){
		    		List<DataItemSortDefinition> dataItemSortDefinitionList = axisSortDefinition.getOrderedIdentifiersToSort();
		    		for(DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList){
		    			if (dataItemSortDefinition != null && dataItemSortDefinition.getFilterOperation() != null){
		    				filterOperationList.add(dataItemSortDefinition.getFilterOperation());
		    			}
		    		}
		    	}
		}
		return filterOperationList;
	}
	

	 /**
	  * Every identifier passed must have an entry in the data item map.
	  */
	 public List<Integer> getColumnIndicesToExamine(List<String> identifiersOnAxisList){
		 List<Integer> columnIndicesToExamine = new ArrayList<Integer>();
		 for (String hierarchyIdentifier : identifiersOnAxisList) {
				DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(hierarchyIdentifier);
	    		int startColumn = dataItemInfo.getStartColumn();
	    		int endColumn = dataItemInfo.getEndColumn();
	        	for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
	        		columnIndicesToExamine.add(Integer.valueOf(columnIndex));
	        	}	 
		 }
		 return columnIndicesToExamine;
	 }

	 /**
	  * Find index of parent at a given row.
	  * @param rowIndex index of row whose parent is to be found.
	  * @param result result the row resides in.
	  * @param hierarchyIdentifier used to limit the columns to consider.
	  * @return parent index if found otherwise identical row index.
	  */
	 public int findParentIndex(int rowIndex, InternalResultInterface result, String hierarchyIdentifier){
		if (result == null){
			return rowIndex;
		}
		DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(hierarchyIdentifier);
		if (dataItemInfo != null){
			int startColumn = dataItemInfo.getStartColumn();
	    	int endColumn = dataItemInfo.getEndColumn();
	    	// if the last column index is identical to the first column index, then we have a measure and this measure has no parent.
	    	if (startColumn == endColumn){
	    		return rowIndex;
	    	}
	    	int ourDepth = 0;
			for (int columnIndex = startColumn; columnIndex <= endColumn;columnIndex++) {
				Object cellValue = result.getCellAt(rowIndex, columnIndex);
				if (cellValue != null) {
					ourDepth++;
				}
			}
			// if the row is in the totals section then we do not have an own depth and thus we have no parent
			if (ourDepth == 0) {
				return rowIndex;
			}
			for (int searchRowIndex = 0; searchRowIndex < result.getTotalRowCount(); searchRowIndex++) {			
				boolean matchesValues = true;
				int theirDepth = 0;
				// notice that we include totals for both axis when searching for the parent index
				for (int columnIndex = startColumn; columnIndex <= endColumn;columnIndex++) {
					Object theirCellValue = result.getCellAt(searchRowIndex, columnIndex);
					Object ourCellValue = result.getCellAt(rowIndex, columnIndex);
					if (theirCellValue != null) {
						theirDepth++;
						if (!EqualsUtil.areEquals(theirCellValue, ourCellValue)) {
							matchesValues = false;
						}
					}
				}
				// their depth is one less than ours and all the values up to our depth are identical... we found the parent!
				if (theirDepth + 1 == ourDepth) {
					if (matchesValues) {
						return searchRowIndex;
					}
				}
			}
		}
		return rowIndex;
	}

	 /**
	  * Get count of all categorical items on axis. Both hidden and visible.
	  * @param result to be examined.
	  * @param axisType axis whose items are counted.
	  * @return count of categorical items.
	  */
	 public static int getHiddenAndVisibleCategoricalColumnCountOnAxis(InternalResultInterface result, String axisType){
	        int counter = 0;
	        int columnCount = result.getColumnCount();		
	        for(int columnIndex = 0; columnIndex < columnCount; columnIndex++){
	           ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
	           if (columnInfo != null){
	              Hierarchy hierarchy = columnInfo.getHierarchy();
	              if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getAxis(), axisType)){
	        	      counter++;
	              }
	           }
	        }
	        return counter;
	  }

	/**
	 * An index outside the parent list is returned unchanged, meaning the row is treated as its
	 * own parent.
	 */
	public long getImmediateRowParent(long row) {
		if (_rowParentIndices != null && row < _sortedListIndices.size()) {
			int unsortedRow = _sortedListIndices.get((int) row).intValue();
			if (_rowParentIndices.size() > unsortedRow) {
				return _sortedListIndices.indexOf(_rowParentIndices.get(unsortedRow));
			}
		}
		return row;
	}

	public long getImmediateColumnParent(long row) {
		if (_columnParentIndices != null && row < _sortedListIndices.size()) {
			int unsortedRow = _sortedListIndices.get((int) row).intValue();
			if (_columnParentIndices.size() > unsortedRow) {
				return _sortedListIndices.indexOf(_columnParentIndices.get(unsortedRow));
			}
		}
		return row;
	}

	public long getTotalRowCount() {
		return _queryRunner.getTotalRowCount();
	}

	public int getColumnCount() {
		return _queryRunner.getColumnCount();
	}

	public Object getCellAt(long row, int column) {
		// Rows past the sorted list, including every row before sort has run, read as null.
		if (row < _sortedListIndices.size()) {
			int sortedRowIndex = _sortedListIndices.get((int) row).intValue();
			return _queryRunner.getCellAt(sortedRowIndex, column);
		}
		return null;
	}

	public RowMetadata getRowMetadata(long row) {
		if (row < _sortedListIndices.size()) {
			int sortedRowIndex = _sortedListIndices.get((int) row).intValue();
			return _queryRunner.getRowMetadata(sortedRowIndex);
		}
		return null;
	}

	public DataErrorHandlerInterface getDataErrorHandler() {
		return _queryRunner.getDataErrorHandler();
	}

	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		return _queryRunner.getColumnInfo(columnIndex);
	}

	public Date getLastKnownDataUpdate() {
		return _queryRunner.getLastKnownDataUpdate();
	}

	public Date getLastUpdateOfTableOrMetadata() {
		return _queryRunner.getLastUpdateOfTableOrMetadata();
	}

	public String getName() {
		return _queryRunner.getName();
	}

	public String toString(){
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	public long getActualDataRowCount() {
		return _queryRunner.getActualDataRowCount();
	}

	public boolean grandTotalsVisible() {
		return _queryRunner.grandTotalsVisible();
	}

	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}

	public Locale getDataSourceLocale() {
		return _queryRunner.getDataSourceLocale();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _queryRunner.getPropertyMap();
	}

    public String getLabel(){
    	String result = null;
    	if (_queryRunner != null){
    		result = _queryRunner.getLabel();
    	}
    	return result;
    }

}
