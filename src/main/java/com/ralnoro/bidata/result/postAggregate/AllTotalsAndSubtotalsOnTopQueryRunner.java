package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 *          The goal of this class is to make sure that the totals and
 *          subtotals are always sorted to the top.
 * 
 *          When other sorting occurs, the "totals and subtotals" should be
 *          compared to their relatives, so they see where they are in the
 *          order.
 * 
 */
public class AllTotalsAndSubtotalsOnTopQueryRunner implements InternalResultInterface {
	// need access to the results
	private InternalResultInterface _result = null;

	// this holds the remapping of the rows so that the totals and subtotal rows
	// are
	// always grouped together and appropriately transverse.
	private List<Integer> _sortedListIndices;
	private QueryProperties _queryProperties;

	public AllTotalsAndSubtotalsOnTopQueryRunner(QueryProperties queryProperties) {
		_sortedListIndices = new ArrayList<Integer>();

		_queryProperties = queryProperties;

		// remove it from the query properties so the underlying query runner
		// does not run it again
		_queryProperties.removeDataStepsMatchingOperator(DataStepOperators.allTotalsAndSubtotalsOnTop);

		// Built from the same properties object that was just changed, so the underlying runner
		// never sees the allTotalsAndSubtotalsOnTop step.
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
	}

	/**
	 * Returns a comparison of the two objects, returning:
	 * 
	 * 0 - if both are null, or neither is null
	 * 
	 * -1 - if only the first is null
	 * 
	 * 1 - if only the second is null
	 * 
	 * @param firstObject
	 * @param secondObject
	 * @return
	 */
	public int compareTo(Object firstObject, Object secondObject) {
		// Only null versus non-null is ordered; two non-null values always compare equal, so nulls
		// sort first and the rest keep their relative order.
		int result = 0;

		if (firstObject == null && secondObject == null) {
			result = 0;
		}
		else if (firstObject == null) {
			result = -1;
		}
		else if (secondObject == null) {
			result = 1;
		}
		return result;
	}

	/**
	 * This class is used to compare the rows in the result, column by column
	 * from left to right.
	 * 
	 * The main goal of this comparator is to make sure that totals and
	 * subtotals are grouped with their relatives, and not where they happen to
	 * be selected from the back end data provider.
	 * 
	 */
	public class ResultComparator implements Comparator {
		private InternalResultInterface _result;
		private int _columnCount = 0;
		private Locale _locale;
		private SASStringComparator _stringComparator;

		public ResultComparator(InternalResultInterface result, Locale locale) {
			_result = result;
			_locale = locale;
			_columnCount = _result.getColumnCount();

			// make a collator to compare the text values using the locale of
			// the data source
			_stringComparator = SASCollatorFactory.createCollator(_locale);
		}

		@Override
		public int compare(Object firstElement, Object secondElement) {
			int result = 0;

			// Non-Integer elements compare equal, so they keep their place in a stable sort.
			if ((firstElement instanceof Integer) == false || (secondElement instanceof Integer) == false) {
				// only allow comparison of integers.
				return result;
			}

			Integer firstRow = (Integer) firstElement;
			Integer secondRow = (Integer) secondElement;
			if (_result != null) {
				// compare the from and to object, and if equal at a column, then
				// move from left to right
				int columnIndex = 0;

				// go through columns from left to right, and keep comparing
				while (result == 0 && columnIndex < _columnCount) {
					// Reads cells by unsorted row index from the wrapped result.
					Object firstObject = _result.getCellAt(firstRow, columnIndex);
					Object secondObject = _result.getCellAt(secondRow, columnIndex);

					// will either be a positive number, 0 or negative number
					result = AllTotalsAndSubtotalsOnTopQueryRunner.this.compareTo(firstObject, secondObject);

					columnIndex++;
				}
			}

			return result;
		}

	}

	@Override
	public void initialize() {
		// The wrapped result is initialized even if execution should stop, so row counts are
		// available; only the sort is skipped.
		_result.initialize();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		long startTime = System.currentTimeMillis();

		long totalRowCount = _result.getTotalRowCount();

		// Row counts are assumed to fit in an int, since the indices are stored as Integer.
		for (int index = 0; index < totalRowCount; index++) {
			_sortedListIndices.add(index);
		}

		ResultComparator resultComparator = new ResultComparator(_result, _queryProperties.getDataSourceLocale());

		// Because null cells sort first, rows with nulls in the leftmost columns rise to the top.
		Collections.sort(_sortedListIndices, resultComparator);

		long endTime = System.currentTimeMillis();

		_queryProperties.debugLogTime(startTime, endTime, getClass());
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Informational (but not data retrieval) methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/
	@Override
	public long getTotalRowCount() {
		return _result.getTotalRowCount();
	}

	@Override
	public long getActualDataRowCount() {
		return _result.getActualDataRowCount();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _result.getPropertyMap();
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Data retrieval methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/

	@Override
	public int getColumnCount() {
		return _result.getColumnCount();
	}

	@Override
	public Object getCellAt(long row, int column) {
		// Before initialize, or after an early stop, the list is empty and every row returns null.
		if (row < _sortedListIndices.size()) {
			// get the row which should be used, then just retrieve the value on
			// that row, and the appropriate column
			int sortedRowIndex = _sortedListIndices.get((int) row);
			return _result.getCellAt(sortedRowIndex, column);
		}
		return null;
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		if (row < _sortedListIndices.size()) {
			// get the row which should be used, then just retrieve the metadata
			// of that row
			int sortedRowIndex = _sortedListIndices.get((int) row);
			return _result.getRowMetadata(sortedRowIndex);
		}
		return null;
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Just pass through methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _result.getDataErrorHandler();
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		return _result.getColumnInfo(columnIndex);
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return _result.getLastKnownDataUpdate();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _result.getLastUpdateOfTableOrMetadata();
	}

	@Override
	public String getName() {
		return _result.getName();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Hierarchy methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/

	@Override
	public boolean grandTotalsVisible() {
		// Reports totals from the query properties rather than the wrapped result, because the
		// totals are placed at the top here.
		return _queryProperties.totalsExist();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		// all totals should actually go to the top
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		// none of the data is actually a total, it is situated at the top
		return false;
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Locale specific methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/

	@Override
	public Locale getDataSourceLocale() {
		return _queryProperties.getDataSourceLocale();
	}

	/***********************************************************************************************************************************************************************
	 * 
	 * 
	 * Label methods
	 * 
	 * 
	 **********************************************************************************************************************************************************************/

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}
}
