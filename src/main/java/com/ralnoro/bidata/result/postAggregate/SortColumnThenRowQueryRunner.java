package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.util.Comparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The purpose of this class is to do a multi column sort followed by a non-column sort (i.e., do all the columns first then do
 * the rows).
 *
 */
public class SortColumnThenRowQueryRunner extends AbstractSingleResultComposite
{

	/** the query properties to drive off of. */
	private QueryProperties _queryProperties = null;
	
	/**
	 * Constructor to use for the SORT QUERY.  Takes the query properties.  This
	 * constructor makes sure the sorting happens on the outer level, with the
	 * inner query loading all of its data.
	 * 
	 * @param queryProperties the query properties to drive off of. This becomes an inner query.
	 */
	public SortColumnThenRowQueryRunner(QueryProperties queryProperties)
	{		
		//make a copy so it doesn't get affected.
		_queryProperties = new QueryProperties(queryProperties);
		
		//remove the existing data steps that are sorting inline.
		queryProperties.removeDataStepsMatchingOperator(DataStepOperators.midTierSorting);
		
		//the comparator we use is row based. We need to mark that we're doing sorting on the outer level.
		queryProperties.markSortingHappeningOnOuterLevel();
		
		// pass-along the data without paging in the inner query to ensure
		// we receive all the data
		DataStepOperation dataStepOperation = new   DataStepOperation(DataStepOperators.loadAllDataWithoutPaging);
		// The outer sort must see every row, so the inner query is told not to page; a paged inner
		// result would sort only the first page.
		queryProperties.addDataStepOperation(dataStepOperation);		
						
		//on the inner query, ensure that we construct with the correct properties.
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
	}


	/** List of sorted indices. An index in this list is the position in the list that should be returned and the value in here is the actual index in the original result. */
	private List<Integer> _sortedListIndices = new ArrayList<Integer>();
	
	/**
	 * Let the results do their initialization and then invoke the "sort" on just the indices.
	 */
	public void initialize()
	{
		super.initialize();		
		
		// If the query is being cancelled, skip any post-processing
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			// On cancellation the index list stays empty, so every row lookup below returns null
			// or false.
			return;
		}
		long startTime = System.currentTimeMillis();

		// The sort index list holds one entry per inner row; row numbers are stored as int, so
		// counts above Integer.MAX_VALUE are not supported here.
		long totalRowCount = _result.getTotalRowCount();

		//create a index list for sorting with
		for (int index = 0; index < totalRowCount; index++)
		{
			_sortedListIndices.add(Integer.valueOf(index));
		}

		// The comparator reads cells from the inner result by original row index, so it must be
		// built after super.initialize() has loaded that result.
		ResultComparator resultComparator = new ResultComparator(_result, _queryProperties.getDataSourceLocale(), _queryProperties);
		//ok now sort this list. we'll use a regular index so we can use this to get the right cells
		Collections.sort(_sortedListIndices, resultComparator);

		
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, this.getClass());
	}
	
	/**
	 * Work off of the exterior index list vs. the actual result.
	 */
	@Override
	public Object getCellAt(long row, int column)
	{
		// Rows at or past the sorted list size return null rather than delegating, so the outer
		// view is limited to the rows indexed at initialize time.
		if (row < _sortedListIndices.size()) {
			//get the regular index of what index should be in this position.
			int sortedRowIndex = _sortedListIndices.get((int)row);
			return _result.getCellAt(sortedRowIndex, column);
		}
		
		return null;
	}

	/**
	 * Used to get the row metadata. Here in order to reorder the items based upon our sort.
	 */
	@Override
	public RowMetadata getRowMetadata(long row)
	{
		if (row < _sortedListIndices.size()) {
			int sortedRowIndex = _sortedListIndices.get((int)row);
			return _result.getRowMetadata(sortedRowIndex);
		}
		return null;
	}
	

	/**
	 * Is this a total of some kind. We need to override the result impl which does this and do this based upon the regular index.
	 */
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		//do this based upon the original index that we want to get from
		if (row < _sortedListIndices.size()) {
			// Total detection must use the original row position, because the inner result still
			// stores totals at their unsorted positions.
			int sortedRowIndex = _sortedListIndices.get((int)row);
			return _result.isRowTotalOfType(sortedRowIndex, totalType);
		}
		return false;
	}	

	/**
	 * Serializable sort information for one column, i.e., contains a column
	 * index and a direction.
	 */
	public static class ColumnSortInformation implements Serializable{

		//default serial id.
		private static final long serialVersionUID = 1L;
		
		/**
		 * @param columnLookupIndex the column index.
		 * @param direction the sort direction.
		 */
		public ColumnSortInformation(int columnLookupIndex, String direction) {
			_columnLookupIndex = columnLookupIndex;
			_direction = direction;
		}

		/**
		 * Get the column index for this sort.
		 * 
		 * @return column index.
		 */
		public int getColumnLookupIndex() {
			return _columnLookupIndex;
		}

		/**
		 * Get the direction for this sort.
		 * 
		 * @return direction for this sort.
		 */
		public String getSortDirection() {
			return _direction;
		}

		/** The column index. */

		private int _columnLookupIndex;

		/** The sort direction; asc or desc; null means none. */

		private String _direction;

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			StringBuilder stringBuilder = new StringBuilder();

			stringBuilder.append("column:");
			stringBuilder.append(_columnLookupIndex);
						
			if (_direction != null) {
				// The direction is appended with no separator, e.g. index 2 with "asc" gives
				// "column:2asc".
				stringBuilder.append(_direction);
			}

			return stringBuilder.toString();
		}
	}

	
	/**
	 * The implementation of a comparator for the result impl.
	 */
	public static class ResultComparator implements Comparator, Serializable {

		private static final long serialVersionUID = 1L;		
		
		/** the result that we're chatting with. */
		private InternalResultInterface _result;
		
		/** the locale so we can do a comparison. */
		private Locale _locale;
		
		/** the string comparator. */
		private SASStringComparator _stringComparator;
		
		/** the totals on the bottom. */
		private boolean _totalsOnBottom = false;

		/** Sort column information so we can order by the individual columns. */
		private ColumnSortInformation[] _columnSortInformationArray = null;
				

		/**
		 *  Constructor that takes a result and the query properties that define the columns to sort by.
		 *    
		 * @param result the Result for the individual queries to hit. this might be an exceptionResult.
		 * @param locale the locale for string comparison.
		 * @param queryProperties the query properties holding the sort, rank and totals settings.
		 */
		public ResultComparator(InternalResultInterface result, Locale locale, QueryProperties queryProperties) {
			_result = result;
			_locale = locale;
			_totalsOnBottom = queryProperties.getTotalsOnBottom();
			_stringComparator = SASCollatorFactory.createCollator(_locale);
			
			RankDefinition rankDefinition = queryProperties.getRankDefinition();
			
			// Sort order is: OTHER_AND_TOTALS columns inserted at the front, then column-axis
			// items, then row-axis items, matching the class purpose of columns before rows.
			_columnSortInformationArray = constructColumnSortInformationArray(result, queryProperties, rankDefinition);
		}


		/**
		 * Adds the sort information for the data items sorted on the given axis.
		 * 
		 * @param columnSortInformationList the list to add to.
		 * @param axisDefinition the axis for the result.
		 */
		private void addColumnSortInformationOnAxis(List<ColumnSortInformation> columnSortInformationList, String axisDefinition,
				QueryProperties queryProperties, InternalResultInterface result,
				Set<Integer> columnsNotYetInSortSet) {

			if (columnSortInformationList != null && result != null) {

				int originalColumnCount = result.getColumnCount();

				// get the definition.		
				QuerySortDefinition querySortDefinition = queryProperties.getSortDefinition();
				
				if (querySortDefinition != null) {

					// add these.
					AxisSortDefinition axisSortDefinition = querySortDefinition.getAxisSort(axisDefinition);

					if (axisSortDefinition != null) {

						List<DataItemSortDefinition> dataItemSortDefinitionList = axisSortDefinition.getOrderedIdentifiersToSort();

						if (dataItemSortDefinitionList != null) {

							for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList) {

								if (dataItemSortDefinition != null) {

									String direction = dataItemSortDefinition.getDirection();
									String identifier = dataItemSortDefinition.getIdentifier();

									// see if we can find an index for this.
									for (int searchColumnIndex = 0; searchColumnIndex < originalColumnCount; searchColumnIndex++) {

										// only do this for columns that aren't already
										// in the list.
										if (columnsNotYetInSortSet.contains(searchColumnIndex)) {

											ColumnInfoInterface columnInfo = result.getColumnInfo(searchColumnIndex);

											// A result column is claimed by at most one sort
											// definition; once matched it leaves the
											// not-yet-sorted set, so a later duplicate identifier
											// is skipped.
											if (columnInfo != null && EqualsUtil.columnMatches(columnInfo, identifier)) {

												// create the information we need.
												ColumnSortInformation columnSortInformation = new ColumnSortInformation(searchColumnIndex, direction);
												
												
												columnSortInformationList.add(columnSortInformation);

												// this column is now part of the sort.
												columnsNotYetInSortSet.remove(searchColumnIndex);												

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Internally this constructs the sort column information array based upon the underlying result, the query and the ranks.
		 * 
		 * @param result the result.
		 * @param queryProperties the query properties that we could use to figure it out.
		 * @param rankDefinition the rankdefinition for the query.
		 * @return the array as expected.
		 */
		private ColumnSortInformation[] constructColumnSortInformationArray(InternalResultInterface result, QueryProperties queryProperties,
				RankDefinition rankDefinition) {

			ColumnSortInformation[] columnSortInformationArray = null;

			int originalColumnCount = result.getColumnCount();

			//ok we now have list of columns of interest
			List<ColumnSortInformation> columnSortInformationList = new ArrayList<ColumnSortInformation>();

			Set<Integer> columnsNotYetInSortSet = new LinkedHashSet<Integer>();

			// start with every column still available for sorting
			for (int columnIndex = 0; columnIndex < originalColumnCount; columnIndex++) {
				Integer integerColumnIndex = columnIndex;
				columnsNotYetInSortSet.add(integerColumnIndex);
			}

			addColumnSortInformationOnAxis(columnSortInformationList, "column", queryProperties, result,
					columnsNotYetInSortSet);
			// Row-axis items run after column-axis items and share the same set, so a column
			// already sorted on the column axis is not added again for the row axis.
			addColumnSortInformationOnAxis(columnSortInformationList, "row", queryProperties, result,
					columnsNotYetInSortSet);


			// ok, ranks can work across all data items or across just specified columns.  Let's act
			boolean allOtherExistsAcrossAll = false;
			
			if (rankDefinition != null && rankDefinition.hasRankWithOther()) {
				
				if (rankDefinition.hasRankAcrossAllIdentifiers()) {
					allOtherExistsAcrossAll = true;
				} else {
					//ok add all identifiers that match that the user says has a rank on.
					addSortColumnsForSpecificDataItems(result, columnSortInformationList, rankDefinition);
				}				
			}
			
			// a post-aggregate filter is treated like a rank across all data items.
			if (queryProperties.hasPostAggregateFilter()) {
				// A post-aggregate filter forces the across-all OTHER sort even when no rank asks
				// for it.
				allOtherExistsAcrossAll = true;
			}
			
			if (allOtherExistsAcrossAll) {
				addSortColumnsForAcrossAllIdentifiersAllowingAllOther(result, columnSortInformationList);				
			}

			columnSortInformationArray = columnSortInformationList.toArray(new ColumnSortInformation[columnSortInformationList.size()]);
			return columnSortInformationArray;
		}

		/**
		 * Adds sort columns for across all identifiers, and ensures that OTHER sorts to the bottom but right before a total.
		 * This only does this for ONE column.
		 * 
		 * @param result the result that is derived.
		 * @param columnSortInformationList the info that we should modify.
		 */
		private void addSortColumnsForAcrossAllIdentifiersAllowingAllOther(InternalResultInterface result,
				List<ColumnSortInformation> columnSortInformationList) {

			if (result != null && columnSortInformationList != null) {

				int originalColumnCount = result.getColumnCount();

				// ok, go ahead and tack on.  first, ensure that our post-sort only sorts for the first column
				for (int columnIndex = 0; columnIndex < originalColumnCount; columnIndex++) {

					ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);

					if (columnInfo != null && columnInfo.getIsUsageCategorical()) {
						ColumnSortInformation columnSortInformation = new ColumnSortInformation(columnIndex, "OTHER_AND_TOTALS");

						// Inserted at position 0 so the OTHER handling becomes the primary key,
						// ahead of all axis sorts; only the first categorical column gets it.
						columnSortInformationList.add(0, columnSortInformation);

						// we're done.
						break;
					}
				}
			}
		}

		/**
		 * This adds sort columns into the columnSortInformationList on the passed in result keeping the information in the rankforgroupby class.
		 * We need this because we have to add this in a specific order.
		 * 
		 * @param result the result to sort on.
		 * @param columnSortInformationList the list we need to add to.
		 * @param rankDefinition the ranks to process.
		 */
		private void addSortColumnsForSpecificDataItems(InternalResultInterface result,
				List<ColumnSortInformation> columnSortInformationList, RankDefinition rankDefinition) {

			if (result != null && columnSortInformationList != null && rankDefinition != null) {

				int originalColumnCount = result.getColumnCount();

				List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();

				if (rankForGroupByList != null) {

					//loop through our columns.
					for (int columnIndex = 0; columnIndex < originalColumnCount; columnIndex++) {

						ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);

						if (columnInfo != null) {

							//loop through the ranks.
							for (RankForGroupBy rankForGroupBy : rankForGroupByList) {

								if (rankForGroupBy != null && rankForGroupBy.computeOther()) {

									List<HierarchyCategoryColumnIdentifier> hierarchyColumnIdentifierList = rankForGroupBy.getByGroupList();

									if (hierarchyColumnIdentifierList != null) {

										//loop through the hierarchy columns that we have to take into account.
										for (HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier : hierarchyColumnIdentifierList) {

											//are we matching the current column/
											if (hierarchyCategoryColumnIdentifier != null && columnInfo.getIsUsageCategorical() ) {

												String hierarchyName = columnInfo.getName();
												String levelName = columnInfo.getLevelName();

												if (EqualsUtil.areEquals(hierarchyName, hierarchyCategoryColumnIdentifier.getHierarchyIdentifier()) && 
														EqualsUtil.areEquals(levelName, hierarchyCategoryColumnIdentifier.getLevelIdentifier())) {
													
													// ok, go ahead and tack on.
													ColumnSortInformation columnSortInformation = new ColumnSortInformation(columnIndex, "OTHER_AND_TOTALS");

													// Each match is inserted at position 0, so later
													// matching columns end up ahead of earlier ones; a
													// column matched by several ranks is added more than
													// once.
													columnSortInformationList.add(0, columnSortInformation);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.ralnoro.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object arg0, Object arg1) {

			int result = 0;

			if (arg0 instanceof Integer && arg1 instanceof Integer) {
				
				Integer firstRow = (Integer) arg0;
				Integer secondRow = (Integer) arg1;

				if (_result != null) {
					
					int columnIndex = 0;
					
					// Totals are placed before any column comparison; two totals compare as equal,
					// so they keep their original relative order.
					boolean firstRowTotal = isRowATotal(firstRow);
					boolean secondRowTotal = isRowATotal(secondRow);

					//don't sort on these indices.
					if (firstRowTotal && secondRowTotal) {
						return 0;
					} else if (firstRowTotal) {
						if (_totalsOnBottom) {
							return 1;
						} else {
							return -1;
						}

					} else if (secondRowTotal) {

						if (_totalsOnBottom) {
							return -1;
						} else {
							return 1;
						}
					}
					
					// ok we have a row, we're ascending so go ahead and check.
					while (result == 0 && columnIndex < _columnSortInformationArray.length) {

						//get the column to look up with.
						int columnIndexToCompare = _columnSortInformationArray[columnIndex].getColumnLookupIndex();
						String direction = _columnSortInformationArray[columnIndex].getSortDirection();
						
						//get the values.
						Object firstObject = _result.getCellAt(firstRow, columnIndexToCompare);
						Object secondObject = _result.getCellAt(secondRow, columnIndexToCompare);

						// Columns are compared in order until one differs; rows equal on every
						// sort column compare as 0 and keep their relative order under
						// Collections.sort, which is stable.
						result = ComparisonUtil.compareTo(firstObject, secondObject, direction, _stringComparator, _totalsOnBottom);

						columnIndex++;
					}
				}				
			}

			return result;
		}

		/**
		 * Do the total checking.
		 * 
		 * @param rowIndex
		 *            the row index to check.
		 * @return true if this is a total.
		 */
		public boolean isRowATotal(int rowIndex) {
			boolean total = false;

			if (_result != null) {

				RowMetadata rowMetadata = _result.getRowMetadata(rowIndex);

				if (rowMetadata != null) {

					// Any kind of total counts here, not only grand totals.
					total = rowMetadata.isAnySortOfTotal();
				}
			}

			return total;
		}
	}
}
