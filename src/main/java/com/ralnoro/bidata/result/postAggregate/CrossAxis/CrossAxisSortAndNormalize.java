/*
 * Presents a cross-axis result whose column-axis members and row-axis members are reordered by the
 * query's sort definition, without copying any cells. The constructor rewrites the query's data
 * steps and hidden-total requests, then wraps either a calculating or a plain normalizing
 * cross-axis result that does the underlying work. initialize() must run before any cell is read.
 * It initializes the wrapped result, then sorts a list of member indices for each axis with
 * AxisMemberComparator, which walks parent chains level by level and compares members on
 * categorical values or on a measure value taken from a resolved cross-axis row. Each row-based
 * read then maps the requested row through both sorted index lists and delegates to the wrapped
 * result.
 */
package com.ralnoro.bidata.result.postAggregate.CrossAxis;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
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
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.LevelParentHelper;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of the wrapped result are laid out column member by column member, each group holding one
 * row per row-axis member; the two sorted index lists below permute those groups and the rows
 * inside them.
 */
public class CrossAxisSortAndNormalize implements InternalResultInterface, CrossAxisInterface {
	/**
	 * Wrapped result that does the loading and normalizing; accessors delegate to it, remapping
	 * the row where one is taken. Set once in the constructor.
	 */
	private CrossAxisInterface _crossAxisNormalizedResult = null;
	/**
	 * Positions are output column-member slots and values are original column-member indices;
	 * filled and sorted in initialize(), empty before that.
	 */
	private List<Integer> _sortedColumnMemberIndices = new ArrayList<Integer>();
	/**
	 * Same as the column list but for row-axis members; its size is the group size used when
	 * remapping rows.
	 */
	private List<Integer> _sortedRowMemberIndices = new ArrayList<Integer>();
	private QueryProperties _queryProperties;
	/**
	 * Replaced in initialize() by the map built from the wrapped result; the comparators and the
	 * axis-row filter read it, so it must be built before any cross-axis row is resolved or any
	 * sort runs.
	 */
	private Map<String, DataItemInfo> _mapOfIdentifierToDataItemInfo = new HashMap<String, DataItemInfo>();
	/**
	 * Collator the comparators use at compare time; set in initialize() before each sort.
	 */
	private SASStringComparator _stringComparator;
	/**
	 * Totals this object requested as hidden so sorting could use them; reported through
	 * getListOfRequestedTotalsToRemoveFromRows.
	 */
	private List<TotalType> _listOfRequestedTotalsToRemove = new ArrayList<TotalType>();
	
	/**
	 * The query definition is modified in place, so the choice of wrapped result below sees the
	 * data steps and totals as rewritten here.
	 */
	public CrossAxisSortAndNormalize(QueryProperties partiallyAggregatedQueryDefinition) {
		_queryProperties = partiallyAggregatedQueryDefinition;

		/*
		 * Sorting data steps implemented at the midTier are removed
		 */
		partiallyAggregatedQueryDefinition.removeDataStepsMatchingOperator(DataStepOperators.midTierSorting);
		/*
		 * Data steps in support of cross axis sorting are removed
		 */
		partiallyAggregatedQueryDefinition.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);
		
		partiallyAggregatedQueryDefinition.markSortingHappeningOnOuterLevel();
		
		/*
		 * Return a full non page result
		 */
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.loadAllDataWithoutPaging);
		// A full, unpaged result is needed because the comparators read member rows across the
		// whole axis, not one page.
		partiallyAggregatedQueryDefinition.addDataStepOperation(dataStepOperation);
		
		// Removal of totals in support of sorting
		this.prepareHiddenTotals(partiallyAggregatedQueryDefinition);

		/*
		 * Post aggregate calculations are done in this data step only when no post aggregate filter is defined
		 */
		boolean shouldProcessPostAggregateCalculationCrossAxis = false;
		// Example: a calculation with a post-aggregate filter also defined leaves the flag false,
		// so the plain CrossAxisNormalize is used.
		if (partiallyAggregatedQueryDefinition.isPostAggregatCalculationDefined()) {
			if (!partiallyAggregatedQueryDefinition.isPostAggregateFilterDefined()) {
				shouldProcessPostAggregateCalculationCrossAxis = true;
			}
		}
		
		if (shouldProcessPostAggregateCalculationCrossAxis) {
			_crossAxisNormalizedResult = new CrossAxisPACalculateAndNormalize(partiallyAggregatedQueryDefinition);
		} else {
			_crossAxisNormalizedResult = new CrossAxisNormalize(partiallyAggregatedQueryDefinition);
		}
	}

	/**
	 * Row-axis sorts pair with column subtotals and column-axis sorts with row subtotals. On each
	 * axis a non-linked measure sort takes precedence, and the linked-measure check runs only when
	 * there is none. Both branches append to _listOfRequestedTotalsToRemove.
	 */
	public void prepareHiddenTotals(QueryProperties partiallyAggregatedQueryDefinition) {
		// This method places specific hidden total requests on the query, and records the totals to remove
		if (doesSortExistOnMeasure(partiallyAggregatedQueryDefinition, "row")) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.columnSubtotal, partiallyAggregatedQueryDefinition, this._listOfRequestedTotalsToRemove);
		} else if (doesSortExistOnLinkedMeasure(partiallyAggregatedQueryDefinition, "row")) {
			CrossAxisHiddenTotalHelper.hideTotalThatExistInSupportOfLinkedColumns(TotalType.columnSubtotal, partiallyAggregatedQueryDefinition, this._listOfRequestedTotalsToRemove);
		}

		if (doesSortExistOnMeasure(partiallyAggregatedQueryDefinition, "column")) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.rowSubtotal, partiallyAggregatedQueryDefinition, this._listOfRequestedTotalsToRemove);
		} else if (doesSortExistOnLinkedMeasure(partiallyAggregatedQueryDefinition, "column")) {
			CrossAxisHiddenTotalHelper.hideTotalThatExistInSupportOfLinkedColumns(TotalType.rowSubtotal, partiallyAggregatedQueryDefinition, this._listOfRequestedTotalsToRemove);
		}
	}


	/**
	 * Returns true on the first sort item of the axis whose identifier names a measure that is not
	 * a linked column; identifiers that are not measures, null items and any missing definition
	 * level all lead to false.
	 */
	public boolean doesSortExistOnMeasure(QueryProperties partiallyAggregatedQueryDefinition, String axisType) {

		if (partiallyAggregatedQueryDefinition != null) {
			QuerySortDefinition querySortDefinition = partiallyAggregatedQueryDefinition.getSortDefinition();
			if (querySortDefinition != null) {
				AxisSortDefinition axisSortDefinition = querySortDefinition.getAxisSort(axisType);
				if (axisSortDefinition != null) {
					List<DataItemSortDefinition> dataItemSortDefinitionList = axisSortDefinition.getOrderedIdentifiersToSort();
					if (dataItemSortDefinitionList != null) {
						for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList) {
							if (dataItemSortDefinition != null) {
								String identifier = dataItemSortDefinition.getIdentifier();
								MeasureColumn measure = partiallyAggregatedQueryDefinition.getMeasureWithIdentifierName(identifier);
									// If this is a non-linked measure, then we return true
									if (measure != null) {
										if (!measure.isLinkedColumn()) {
											return true;
										}
									}
								}
							}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Mirror of doesSortExistOnMeasure that returns true on the first sort item naming a
	 * linked-column measure; an axis sorting on both kinds answers true in both methods.
	 */
	public boolean doesSortExistOnLinkedMeasure(QueryProperties partiallyAggregatedQueryDefinition, String axisType) {
		// This is a lookup to test if the sort parameter on a measure is really a linked column from a variable
		if (partiallyAggregatedQueryDefinition != null) {
			QuerySortDefinition querySortDefinition = partiallyAggregatedQueryDefinition.getSortDefinition();
			if (querySortDefinition != null) {
				AxisSortDefinition axisSortDefinition = querySortDefinition.getAxisSort(axisType);
				if (axisSortDefinition != null) {
					List<DataItemSortDefinition> dataItemSortDefinitionList = axisSortDefinition.getOrderedIdentifiersToSort();
					if (dataItemSortDefinitionList != null) {
						for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList) {
							if (dataItemSortDefinition != null) {
								String identifier = dataItemSortDefinition.getIdentifier();
								MeasureColumn measure = partiallyAggregatedQueryDefinition.getMeasureWithIdentifierName(identifier);
									// If this is a linked measure, then we return true
									if (measure != null) {
										if (measure.isLinkedColumn()) {
											return true;
										}
									}
								}
							}
					}
				}	
			}
		}
		return false;
	}
	
	/**
	 * Per-axis settings for AxisMemberComparator: the ordered list of sort keys, the parent index
	 * list and the depth used for level-by-level comparison.
	 */
	public static class AxisInformation {
		private int _maxDepthOfDataItem = 0;
		private List<DataItemSortDefinition> _dataItemIdentifierSortOrderList = new ArrayList<DataItemSortDefinition>();
		/**
		 * Entry i is the parent index of member row i; a row equal to its own parent is a
		 * top-level member.
		 */
		private List<Integer> _parentIndiceList = null;
		private boolean _hasHierarchies = false;
		private String _axisType;
		
		/**
		 * Matches on identifier only, so an existing definition for the identifier counts as
		 * present whatever its direction.
		 */
		private boolean doesContain(String dataItemIdentifier, List<DataItemSortDefinition> dataItemIdentifierSortOrderList) {
			boolean result = false;
			
			if (dataItemIdentifier != null) {
				if (dataItemIdentifierSortOrderList != null) {
					for (DataItemSortDefinition dataItemSortDefinition : dataItemIdentifierSortOrderList) {
						if (dataItemSortDefinition != null) {
							if (EqualsUtil.areEquals(dataItemSortDefinition.getIdentifier(), dataItemIdentifier)) {
								return true;
							}
						}
					}
				}
			}
			
			return result;
		}
		
		public boolean hasHierarchyOnAxis() {
			return this._hasHierarchies;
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

		public String getAxisType() {
			return this._axisType;
		}

		/**
		 * Builds the sort key list in three stages, and key order sets precedence in
		 * compareTwoRowsResolvedToParent. With mayHaveAllOther, each hierarchy identifier first
		 * gets an "OTHER_AND_TOTALS" key; the axis's own sort items follow; then any hierarchy
		 * identifier still missing gets a default ascending key. When mayHaveAllOther is true that
		 * last stage adds nothing, since every hierarchy identifier is already present.
		 */
		public AxisInformation(InternalResultInterface result, QuerySortDefinition sortDefinition, String axisType, List<Integer> parentIndiceList, boolean mayHaveAllOther) {
			this._axisType = axisType;
			this._parentIndiceList = parentIndiceList;
			List<String> axisDataItemIdentifiers = LevelParentHelper.createHierarchyDataItemIdentifierListForAxis(result, axisType);

			if (axisDataItemIdentifiers.size() > 0) {
				this._hasHierarchies = true;
			}
			
			if (mayHaveAllOther) {
				for (String dataItemIdentifier : axisDataItemIdentifiers) {
					DataItemSortDefinition newDataItemSortDefinition = new DataItemSortDefinition(dataItemIdentifier, "OTHER_AND_TOTALS", true, false);
					this._dataItemIdentifierSortOrderList.add(newDataItemSortDefinition);
				}
			}

			AxisSortDefinition axisSortDefinition = sortDefinition.getAxisSort(axisType);
			if (axisSortDefinition != null) {
				List<DataItemSortDefinition> reportedList = axisSortDefinition.getOrderedIdentifiersToSort();
				_dataItemIdentifierSortOrderList.addAll(reportedList);
			}
		
			for (String dataItemIdentifier : axisDataItemIdentifiers) {
				if (!doesContain(dataItemIdentifier, _dataItemIdentifierSortOrderList)) {
					DataItemSortDefinition newDataItemSortDefinition = new DataItemSortDefinition(dataItemIdentifier, "ascending", true, false);
					_dataItemIdentifierSortOrderList.add(newDataItemSortDefinition);
				}
			}
			
			// The depth is the count of result columns whose hierarchy lies on this axis, which
			// bounds the level-by-level loop in compareAxis.
			_maxDepthOfDataItem = CrossAxisSortAndNormalize.getHiddenAndVisibleCategoricalColumnCountOnAxis(result, axisType);
		}
	}
	
	/**
	 * Orders member row indices of one axis. As an inner class it reads the outer
	 * _mapOfIdentifierToDataItemInfo and _stringComparator when compare runs, not when it is
	 * built.
	 */
	public class AxisMemberComparator implements Comparator {
		private InternalResultInterface _axisMembersResult;
		private InternalResultInterface _normalizedResult;
		/**
		 * Measure values for member row r are read from wrapped row r * _measureMultiplier +
		 * _measureSortOffsetIndex; with no resolved cross-axis row both keep these defaults, so
		 * row r itself is read.
		 */
		private int _measureSortOffsetIndex = 0;
		private int _measureMultiplier = 1;
		private AxisInformation _axisInformation;

		private boolean _totalsOnBottom;

		/**
		 * Only a non-negative measureOffsetIndex is stored; the multiplier stays 1 here and
		 * initialize() raises it for the column axis afterwards.
		 */
		public AxisMemberComparator(InternalResultInterface result, QuerySortDefinition sortDefinition, String axisType, boolean totalsOnBottom, List<Integer> parentIndices, InternalResultInterface normalizedResult, int measureOffsetIndex, boolean mayHaveAllOther) {
			_axisMembersResult = result;
			this._axisInformation = new AxisInformation(result, sortDefinition, axisType, parentIndices, mayHaveAllOther);
			this._totalsOnBottom = totalsOnBottom;
			_normalizedResult = normalizedResult;

			if (measureOffsetIndex >= 0) {
				_measureSortOffsetIndex = measureOffsetIndex;
				_measureMultiplier = 1;
			}
		}

		/**
		 * Walks from consideredRow up to the first row that is its own parent, capped at 100
		 * steps, reverses to root-first order and pads with consideredRow so a shallow member
		 * stands in as its own ancestor at deeper levels. Example: maxDepth 3, row 5 with parent
		 * 2, row 2 its own parent: [5,2] reverses to [2,5], two pads give [2,5,5,5], so depths 0,
		 * 1 and 2 yield 2, 5 and 5.
		 */
		private int getParentAtDepth(int consideredRow, int depthToConsider, List<Integer> parentIndices, int maxDepthOfDataItem) {
			List<Integer> ourParentIndicesList = new ArrayList<Integer>();
			int childRow = consideredRow;
			ourParentIndicesList.add(childRow);
			int emergencyCounter = 0;
			// Every row on the chain needs an entry in parentIndices.
			int parentIndex = parentIndices.get(childRow);
			while (parentIndex != childRow && emergencyCounter < 100) {
				ourParentIndicesList.add(parentIndex);
				childRow = parentIndex;
				parentIndex = parentIndices.get(childRow);
				emergencyCounter++;
			}

			Collections.reverse(ourParentIndicesList);
			int itemsInList = ourParentIndicesList.size();
			// When the chain is already longer than maxDepthOfDataItem this is zero or negative
			// and nothing is padded.
			int indicesRequired = maxDepthOfDataItem - itemsInList + 1;
			for (int index = 0; index < indicesRequired; index++) {
				ourParentIndicesList.add(consideredRow);
			}

			return ourParentIndicesList.get(depthToConsider);
		}

		/**
		 * Separates two rows whose resolved ancestors compared equal. Going through the sort keys'
		 * columns in order, a null in one row against a value in the other marks the null row as
		 * the parent, placed above or below per totalsOnBottom. The first pair that compares
		 * unequal ends the search with 0, as does running out of columns.
		 */
		public int distiguishParents(int firstRow, int secondRow, List<DataItemSortDefinition> axisDataItemSortDefinitionList, boolean totalsOnBottom) {
			int result = 0;
			if (firstRow == secondRow) {
				return 0;
			}
			

			for (DataItemSortDefinition dataItemSortDefinition : axisDataItemSortDefinitionList) {
				DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(dataItemSortDefinition.getIdentifier());

				if (dataItemInfo != null) {
					int startColumn = dataItemInfo.getStartColumn();
					int endColumn = dataItemInfo.getEndColumn();
					for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
						Object firstObject = this._axisMembersResult.getCellAt(firstRow, columnIndex);
						Object secondObject = this._axisMembersResult.getCellAt(secondRow, columnIndex);
						if (firstObject == null && secondObject != null) {
							return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);	
						} else if (secondObject == null && firstObject != null) {
							return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
						} else {
							int test = ComparisonUtil.compareTo(firstObject, secondObject, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
							if (test != 0) {
								return 0;
							}
						}
					}
				}
			}
			
			return result;
		}
		/**
		 * Compares two member rows on the axis's sort keys in order, returning the first non-zero
		 * result; keys without DataItemInfo are skipped. A key whose first column in the wrapped
		 * result is neither linked nor categorical is a measure key, read from the wrapped result
		 * at the computed lookup row. Any other key is read from the axis-member result at the
		 * member row itself.
		 */
		public int compareTwoRowsResolvedToParent(int firstRow, int secondRow, List<DataItemSortDefinition> axisDataItemSortDefinitionList, boolean totalsOnBottom) {
			int result = 0;

			if (firstRow == secondRow) {
				return 0;
			}
			for (DataItemSortDefinition dataItemSortDefinition : axisDataItemSortDefinitionList) {

				String identifierForSortObject = dataItemSortDefinition.getIdentifier();

				DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(identifierForSortObject);

				if (dataItemInfo != null) {
					int startColumn = dataItemInfo.getStartColumn();
					int endColumn = dataItemInfo.getEndColumn();

					boolean isNormalMeasureSort = false;
					if (this._normalizedResult != null) {
						ColumnInfoInterface columnInfo = this._normalizedResult.getColumnInfo(startColumn);
						if (columnInfo != null) {
							if (!columnInfo.isLinkedColumn()) {
								if (!columnInfo.getIsUsageCategorical()) {
									isNormalMeasureSort = true;
								}
							}
						}
					}

					if (isNormalMeasureSort) {
						for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
							// The lookup row is the member row times _measureMultiplier plus
							// _measureSortOffsetIndex.
							int firstRowMultiplied = firstRow * _measureMultiplier;
							// Example: on the column axis with 4 row members and a resolved offset
							// of 1, column members 2 and 3 are compared on wrapped rows 9 and 13.
							int secondRowMultiplied = secondRow * _measureMultiplier;
							Object firstObject = this._normalizedResult.getCellAt(firstRowMultiplied + this._measureSortOffsetIndex, columnIndex);
							Object secondObject = this._normalizedResult.getCellAt(secondRowMultiplied + this._measureSortOffsetIndex, columnIndex);
							result = ComparisonUtil.compareTo(firstObject, secondObject, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
							
							if (result != 0) {
								return result;
							}
						}
					} else {
						for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
							Object firstObject = this._axisMembersResult.getCellAt(firstRow, columnIndex);
							Object secondObject = this._axisMembersResult.getCellAt(secondRow, columnIndex);
							result = ComparisonUtil.compareTo(firstObject, secondObject, dataItemSortDefinition.getDirection(), _stringComparator, totalsOnBottom);
							if (result != 0) {
								return result;
							}
						}
					}
				}
			}

			return result;
		}

		/**
		 * True when firstRow appears on childRow's parent chain, checking the direct parent first
		 * and then climbing until a row that is its own parent or 100 steps; a childRow that is
		 * its own parent matches only when firstRow is that same row.
		 */
		public boolean isFirstParentOfSecond(int firstRow, int childRow, List<Integer> parentIndiceList) {
			int parentIndex = parentIndiceList.get(childRow);

			if (parentIndex == firstRow) {
				return true;
			} else {
				int emergencyCounter = 0;
				while (parentIndex != childRow && emergencyCounter < 100) {
					childRow = parentIndex;
					parentIndex = parentIndiceList.get(childRow);
					if (parentIndex == firstRow) {
						return true;
					}
					emergencyCounter++;
				}
			}

			return false;
		}

		/**
		 * Non-Integer arguments, or a comparator with no axis-member result, compare equal, so
		 * Collections.sort, being stable, leaves such elements in their input order.
		 */
		@Override
		public int compare(Object arg0, Object arg1) {
			if (arg0 instanceof Integer && arg1 instanceof Integer) {
				Integer firstRow = (Integer) arg0;
				Integer secondRow = (Integer) arg1;
				if (_axisMembersResult != null) {
					int firstRowInt = firstRow.intValue();
					int secondRowInt = secondRow.intValue();
					return this.compareAxis(firstRowInt, secondRowInt, this._axisInformation, this._totalsOnBottom);
				}
			}

			return 0;
		}

		/**
		 * Walks ancestor levels from the top. While both rows share the ancestor at a level it
		 * goes deeper; at the last level the shared ancestor itself goes first or last per
		 * totalsOnBottom, and siblings are ordered by key. At the first level where ancestors
		 * differ, a row that is an ancestor of the other wins; otherwise the two ancestors are
		 * compared by key, with distiguishParents breaking a tie. Example: rows 4 and 7 under
		 * roots 1 and 3 differ at level 0, so roots 1 and 3 decide.
		 */
		public int compareAxis(int firstRow, int secondRow, AxisInformation axisInformation, boolean totalsOnBottom) {
			int result = 0;
			
			int depthOfParentLookup = axisInformation.getDepthOfItemsOnAxis();
			List<Integer> parentIndicesForAxis = axisInformation.getParentIndices();

			// With no hierarchy column on the axis the depth is zero and every pair compares
			// equal, so the stable sort keeps the original member order.
			if (depthOfParentLookup > 0) {
				for (int depthToConsider = 0; depthToConsider < depthOfParentLookup; depthToConsider++) {
					int firstParent = this.getParentAtDepth(firstRow, depthToConsider, parentIndicesForAxis, depthOfParentLookup);
					int secondParent = this.getParentAtDepth(secondRow, depthToConsider, parentIndicesForAxis, depthOfParentLookup);
					if (firstParent == secondParent) {
						if ((depthToConsider + 1) == depthOfParentLookup) {
							// we have reached the bottom level, and should focus on distinguishing these items
							if (firstRow == secondRow) {
								return 0;
							}
							// firstParent equal to firstRow means the first row is the shared
							// ancestor itself, so it is placed as the parent of the second.
							if (firstRow == firstParent) {
								return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
							}
							if (secondRow == secondParent) {
								return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
							}

							return this.compareTwoRowsResolvedToParent(firstRow, secondRow, axisInformation.getDataItemIdentifiersSortOrderList(), totalsOnBottom);
						}
						// parents are equal, continue with the next depth
					} else {
					
						if (isFirstParentOfSecond(firstRow, secondRow, parentIndicesForAxis)) {
							return ComparisonUtil.returnComparisonWhenFirstIsParentOfSecond(totalsOnBottom);
						}

						if (isFirstParentOfSecond(secondRow, firstRow, parentIndicesForAxis)) {
							return ComparisonUtil.returnComparisonWhenSecondIsParentOfFirst(totalsOnBottom);
						}

						// Comparing the differing ancestors rather than the rows keeps each
						// descendant grouped under its ancestor.
						result = this.compareTwoRowsResolvedToParent(firstParent, secondParent, axisInformation.getDataItemIdentifiersSortOrderList(), totalsOnBottom);
						if (result == 0) {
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
	 * Order of steps matters: the wrapped result is initialized first, the identifier map is built
	 * from it before any cross-axis row is resolved, and the collator is set before each sort.
	 * When the query is told to stop, both index lists stay empty, so remapping gives -1 and reads
	 * return null or false.
	 */
	@Override
	public void initialize() {
		_crossAxisNormalizedResult.initialize();
	
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		long startTime = System.currentTimeMillis();
		_mapOfIdentifierToDataItemInfo = LevelParentHelper.createMapOfIdentifierToDataItemInfo(_crossAxisNormalizedResult);

		// Sort the column dimension
		InternalResultInterface columnAxisMembers = _crossAxisNormalizedResult.getColumnAxisMembers();
		// Indices 0 to count-1 start in identity order; sorting permutes them in place.
		long columnAxisMemberCount = columnAxisMembers.getTotalRowCount();

		for (int index = 0; index < columnAxisMemberCount; index++) {
			_sortedColumnMemberIndices.add(index);
		}
		boolean totalsOnBottom = _queryProperties.getTotalsOnBottom();
		List<Integer> columnMemberParentIndices = _crossAxisNormalizedResult.getColumnMemberParentIndices();
		InternalResultInterface rowAxisMembers = _crossAxisNormalizedResult.getRowAxisMembers();
		long rowAxisMemberCount = rowAxisMembers.getTotalRowCount();
		boolean mayHaveAllOther = _queryProperties.mayHaveAllOther();


		// Resolves the wrapped row matching the column sort's filters; -1 means no filter or no
		// match, leaving measure keys read at the member row.
		int crossAxisIndice = getCrossAxisIndicesForMeasureSort(this._crossAxisNormalizedResult, "column", this._queryProperties.getSortDefinition(), this._crossAxisNormalizedResult.getColumnHierarchyIdentifierList());
		// Each column member owns a block of rowAxisMemberCount rows in the wrapped result, so
		// this is the stride between column members.
		int measureMultiplier = (int) rowAxisMemberCount;
	
		AxisMemberComparator columnAxisComparator = new AxisMemberComparator(columnAxisMembers, this._queryProperties.getSortDefinition(), "column", totalsOnBottom, columnMemberParentIndices, this._crossAxisNormalizedResult,  crossAxisIndice, mayHaveAllOther);
		if (crossAxisIndice >= 0) {
			columnAxisComparator._measureMultiplier = measureMultiplier;
		}
		// Set before the sort rather than before the comparator is built, because the comparator
		// reads this field only while comparing.
		this._stringComparator = SASCollatorFactory.createCollator(this._queryProperties.getDataSourceLocale(), 0);	
		
		Collections.sort(_sortedColumnMemberIndices, columnAxisComparator);
		// Sort the row dimension
		crossAxisIndice = getCrossAxisIndicesForMeasureSort(this._crossAxisNormalizedResult, "row", this._queryProperties.getSortDefinition(), this._crossAxisNormalizedResult.getRowHierarchyIdentifierList());
		for (int index = 0; index < rowAxisMemberCount; index++) {
			_sortedRowMemberIndices.add(index);
		}

		// The row comparator keeps the multiplier of 1 from its constructor, so row member r is
		// read at wrapped row r plus the resolved offset.
		List<Integer> rowMemberParentIndices = _crossAxisNormalizedResult.getRowMemberParentIndices();
		measureMultiplier = 1;
		AxisMemberComparator resultComparator = new AxisMemberComparator(rowAxisMembers, this._queryProperties.getSortDefinition(), "row", totalsOnBottom, rowMemberParentIndices, this._crossAxisNormalizedResult, crossAxisIndice, mayHaveAllOther);
		this._stringComparator = SASCollatorFactory.createCollator(this._queryProperties.getDataSourceLocale(), 0);	
		Collections.sort(_sortedRowMemberIndices, resultComparator);

		_queryProperties.debugLogTime(startTime, System.currentTimeMillis(), getClass());
	}

	/**
	 * Returns -1 unless some sort item on the axis carries a filter operation; those filters,
	 * joined with a description of wrapped row 0, pick the first matching wrapped row.
	 */
	private int getCrossAxisIndicesForMeasureSort(InternalResultInterface result, String axisType, QuerySortDefinition sortDefinition, List<String> hierarchyIdentifierList) {
		int crossAxisIndice = -1;
		// The filters on the sort definitions resolve the row used for measure sorting
		if (getFilterOperationList(axisType, sortDefinition).size() > 0) {
			List<FilterOperation> filterOperationList = getFilterOperationList(axisType, sortDefinition);
			Filter filterResolvingColumn = new Filter(filterOperationList);
			if (result instanceof CrossAxisInterface) {
				crossAxisIndice = getResolvedCrossAxisParent(0, result, filterResolvingColumn, axisType, hierarchyIdentifierList);
			}
		}
		return crossAxisIndice;
	}

	/**
	 * Builds a filter pinning each hierarchy identifier to its values at rowIndex, joins it with
	 * filterResolvingColumn through the two-argument Filter constructor, and scans wrapped rows
	 * from 0, returning the first row that passes or -1 when none does.
	 */
	public int getResolvedCrossAxisParent(int rowIndex, InternalResultInterface result, Filter filterResolvingColumn, String axisType, List<String> hierarchyIdentifierList) {
		int resolvedIndex = -1;
		Filter filterDescribingAxisRow = getFilterDescribingAxisRow(rowIndex, result, axisType, hierarchyIdentifierList);
		Filter filterResolvingColumnWithOurRowSpecification = new Filter(filterResolvingColumn, filterDescribingAxisRow);
		for (int testRowIndex = 0; testRowIndex < result.getTotalRowCount(); testRowIndex++) {
			if (filterResolvingColumnWithOurRowSpecification.evaluatePostAggregateResult(result, testRowIndex, _queryProperties.getDataErrorHandler())) {
				return testRowIndex;
			}
		}

		return resolvedIndex;
	}

	/**
	 * One exact-equality operation per hierarchy identifier, comparing the identifier with the
	 * ordered list of its column values at rowIndex; an identifier without DataItemInfo gets an
	 * operation holding only the identifier operand, and an empty identifier list yields a filter
	 * with no operations.
	 */
	public Filter getFilterDescribingAxisRow(int rowIndex, InternalResultInterface result, String axisType, List<String> hierarchyIdentifierList) {
		// Specify hierarchy items
		Filter filter = new Filter();
		for (String identifier : hierarchyIdentifierList) {
			FilterOperation filterOperation = new FilterOperation(FilterOperators.eqExact);
			FilterOperandInterface dataIdentifierOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(identifier, this._queryProperties.getDataErrorHandler());
			filterOperation.addOperand(dataIdentifierOperand);

			OrderedListFilterOperand orderedListFilterOperand = new OrderedListFilterOperand();
			DataItemInfo dataItemInfo = _mapOfIdentifierToDataItemInfo.get(identifier);
			if (dataItemInfo != null) {
				int startColumn = dataItemInfo.getStartColumn();
				int endColumn = dataItemInfo.getEndColumn();
				for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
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
	 * Collects the non-null filter operations attached to the axis's sort items, in sort order; a
	 * null axis type, sort definition or axis sort gives an empty list.
	 */
	public List<FilterOperation> getFilterOperationList(String axisType, QuerySortDefinition sortDefinition) {
		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
		if (axisType != null) {
			if (sortDefinition != null) {
				AxisSortDefinition axisSortDefinition = sortDefinition.getAxisSort(axisType);
				if (axisSortDefinition != null) {
					List<DataItemSortDefinition> dataItemSortDefinitionList = axisSortDefinition.getOrderedIdentifiersToSort();
					for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList) {
						if (dataItemSortDefinition != null) {
							if (dataItemSortDefinition.getFilterOperation() != null) {
								filterOperationList.add(dataItemSortDefinition.getFilterOperation());
							}
						}
					}
				}
			}
		}
		return filterOperationList;
	}

	/**
	 * Counts each column, hidden or visible, whose hierarchy axis equals axisType; columns without
	 * column info or hierarchy are not counted.
	 */
	public static int getHiddenAndVisibleCategoricalColumnCountOnAxis(InternalResultInterface result, String axisType) {
		int counter = 0;

		int columnCount = result.getColumnCount();

		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);

			if (columnInfo != null) {
				Hierarchy hierarchy = columnInfo.getHierarchy();
				if (hierarchy != null) {
					if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) {
						counter++;
					}
				}
			}
		}

		return counter;
	}
	/**
	 * Row count comes straight from the wrapped result; only row-indexed reads are remapped.
	 */
	@Override
	public long getTotalRowCount() {
		return _crossAxisNormalizedResult.getTotalRowCount();
	}

	@Override
	public int getColumnCount() {
		return _crossAxisNormalizedResult.getColumnCount();
	}

	/**
	 * Maps an output row onto a wrapped row by splitting it into a column-member slot and a
	 * row-member slot, looking each up in its sorted list and recombining. Example: 3 row members,
	 * sorted columns [1,0], sorted rows [2,0,1]: row 4 splits into slot 1 and offset 1, giving
	 * column member 0 and row member 0, so wrapped row 0. Returns -1 before sorting or when the
	 * slot is past the last column member.
	 */
	public long convertRowIntoSortedRowIndex(long row) {
		int columnMemberCount = _sortedColumnMemberIndices.size();
		int rowMemberCount = _sortedRowMemberIndices.size();

		int ourColumnMemberSet = 0;
		int ourRowMemberOffset = 0;

		if (rowMemberCount > 0) {
			ourColumnMemberSet = (int) row / rowMemberCount;
			ourRowMemberOffset = (int) row % rowMemberCount;

			if (ourColumnMemberSet < columnMemberCount) {
				int sortedColumnMemberIndex = _sortedColumnMemberIndices.get(ourColumnMemberSet);
				int sortedRowMemberIndex = _sortedRowMemberIndices.get(ourRowMemberOffset);

				int newRowIndex = (sortedColumnMemberIndex * rowMemberCount) + sortedRowMemberIndex;

				return newRowIndex;
			}

		}

		return -1;
	}

	/**
	 * A row the mapping rejects yields null instead of reaching the wrapped result.
	 */
	@Override
	public RowMetadata getRowMetadata(long row) {
		long lookupRow = convertRowIntoSortedRowIndex(row);
		if (lookupRow >= 0) {
			return _crossAxisNormalizedResult.getRowMetadata(lookupRow);
		}

		return null;
	}

	@Override
	public Object getCellAt(long row, int column) {
		long lookupRow = convertRowIntoSortedRowIndex(row);

		if (lookupRow >= 0) {
			return _crossAxisNormalizedResult.getCellAt(lookupRow, column);
		}
		return null;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _crossAxisNormalizedResult.getDataErrorHandler();
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		return _crossAxisNormalizedResult.getColumnInfo(columnIndex);
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return _crossAxisNormalizedResult.getLastKnownDataUpdate();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _crossAxisNormalizedResult.getLastUpdateOfTableOrMetadata();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _crossAxisNormalizedResult.getPropertyMap();
	}

	@Override
	public String getName() {
		return _crossAxisNormalizedResult.getName();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public long getActualDataRowCount() {
		return _crossAxisNormalizedResult.getActualDataRowCount();
	}

	/**
	 * Reports no visible grand totals regardless of what the wrapped result holds.
	 */
	@Override
	public boolean grandTotalsVisible() {
		return false;
	}

	/**
	 * Returns a new list on each call: this object's own hidden totals first, then the wrapped
	 * result's when it supplies a list.
	 */
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		List<TotalType> totalTypeList  = new ArrayList<TotalType>();
		totalTypeList.addAll(this._listOfRequestedTotalsToRemove);
		if (this._crossAxisNormalizedResult.getListOfRequestedTotalsToRemoveFromRows() != null) {
			totalTypeList.addAll(this._crossAxisNormalizedResult.getListOfRequestedTotalsToRemoveFromRows());
		}
		return totalTypeList;
	}

	/**
	 * Taken from the query properties rather than the wrapped result.
	 */
	@Override
	public Locale getDataSourceLocale() {
		return this._queryProperties.getDataSourceLocale();
	}
	/**
	 * Uses the same remapping as getCellAt; a rejected row is never a total.
	 */
	@Override
	public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
		long lookupRow = convertRowIntoSortedRowIndex(rowIndex);
		if (lookupRow >= 0) {
			return _crossAxisNormalizedResult.isRowTotalOfType(lookupRow, totalType);
		}

		return false;
	}

	@Override
	public String getLabel() {
		return _crossAxisNormalizedResult.getLabel();
	}

	/**
	 * Axis members and parent indices come back in the wrapped result's order; the sorted index
	 * lists affect only row-based reads through this object.
	 */
	@Override
	public InternalResultInterface getColumnAxisMembers() {
		return _crossAxisNormalizedResult.getColumnAxisMembers();
	}

	@Override
	public InternalResultInterface getRowAxisMembers() {
		return _crossAxisNormalizedResult.getRowAxisMembers();
	}

	@Override
	public List<Integer> getColumnMemberParentIndices() {
		return _crossAxisNormalizedResult.getColumnMemberParentIndices();
	}

	@Override
	public List<Integer> getRowMemberParentIndices() {
		return _crossAxisNormalizedResult.getRowMemberParentIndices();
	}

	@Override
	public List<String> getRowHierarchyIdentifierList() {
		return _crossAxisNormalizedResult.getRowHierarchyIdentifierList();
	}

	@Override
	public List<String> getColumnHierarchyIdentifierList() {
		return _crossAxisNormalizedResult.getColumnHierarchyIdentifierList();
	}
}
