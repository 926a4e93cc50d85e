package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 *          This class enables multiple results to be chained together so that
 *          they behave as if they were one result.
 * 
 *          The main use is from a pre aggregated query which has a where clause
 *          on the post aggregate calculations. The filtered values of the pre
 *          aggregated query could then be combined with the "non filtered"
 *          remaining data.
 */
public abstract class AbstractMultipleSingleResultsCombinedToOne implements InternalResultInterface {

	// list of the results, which are all combined together as if it was one
	// result
	protected List<InternalResultInterface> _listOfResults = new ArrayList<InternalResultInterface>();

	protected QueryProperties _queryProperties;

	// this class is responsible for managing the data errors
	protected DataErrorHandlerInterface _dataErrorHandler;

	/**
	 * Dereferences queryProperties immediately, so it must not be null here even though later
	 * methods check for null.
	 */
	public AbstractMultipleSingleResultsCombinedToOne(QueryProperties queryProperties) {
		_dataErrorHandler = new DataErrorHandler();
		_queryProperties = queryProperties;

		if (queryProperties.getDataErrorHandler() != null) {
			// Prefer the shared handler from the query properties so errors from every combined
			// result end up in one place.
			_dataErrorHandler = queryProperties.getDataErrorHandler();
		}
	}

	@Override
	public void initialize() {
		// Skips initializing all child results if the query was told to stop.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}
		for (InternalResultInterface result : _listOfResults) {
			result.initialize();
		}
	}

	public void addResult(InternalResultInterface result) {
		_listOfResults.add(result);
	}

	@Override
	public long getTotalRowCount() {
		long totalRowCount = 0;
		for (InternalResultInterface result : _listOfResults) {
			if (result != null) {
				// Null entries are skipped here, but getActualDataRowCount and
				// getResultAndRowIndex do not skip them.
				totalRowCount += result.getTotalRowCount();
			}
		}
		return totalRowCount;
	}

	@Override
	public String getLabel() {
		// it may be hard to build up an appropriate label, so just return the
		// one
		// from the first result
		String returnValue = null;
		if (_listOfResults.size() > 0) {
			returnValue = _listOfResults.get(0).getLabel();
		}
		return returnValue;
	}

	@Override
	public long getActualDataRowCount() {
		long totalRowCount = 0;
		for (InternalResultInterface result : _listOfResults) {
			totalRowCount += result.getActualDataRowCount();
		}
		return totalRowCount;
	}

	/**
	 * Pairs a child result with a row index local to that child.
	 */
	public static class ResultAndRowIndex {
		private InternalResultInterface _result;
		private long _rowIndex;

		public ResultAndRowIndex(InternalResultInterface result, long row) {
			_result = result;
			_rowIndex = row;
		}

		public InternalResultInterface getResult() {
			return _result;
		}

		public long getRow() {
			return _rowIndex;
		}
	}

	/**
	 * Maps a combined row to its child result by subtracting earlier children's row counts.
	 * Example: children of 5 and 3 rows, row 6 gives the second child, local row 1.
	 */
	public ResultAndRowIndex getResultAndRowIndex(long row) {
		// find which result it is within
		InternalResultInterface targetResult = null;

		// need to keep track of the rows before this result, so we can
		// determine
		// the row within the selected result
		long cumulativeRowCount = 0;
		for (int resultIndex = 0; resultIndex < _listOfResults.size(); resultIndex++) {
			InternalResultInterface candidateResult = _listOfResults.get(resultIndex);

			// if the row is in this section, then use this result, and get the
			// target row within the result
			if (row < (candidateResult.getTotalRowCount() + cumulativeRowCount)) {
				targetResult = candidateResult;
				break;
			}
			cumulativeRowCount += candidateResult.getTotalRowCount();
		}

		// determine the row within the target result
		long targetRow = 0;
		if (targetResult != null) {
			targetRow = row - cumulativeRowCount;
		}
		else if (_listOfResults.size() > 0) {
			// row is out of range, so fall back to the first row of the first result
			targetResult = _listOfResults.get(0);
			targetRow = 0L;
		}
		return new ResultAndRowIndex(targetResult, targetRow);
	}

	@Override
	public int getColumnCount() {
		int result = 0;
		if (_listOfResults.size() > 0) {
			// Column layout comes from the first result only, so all combined results are expected
			// to share the same columns.
			result = _listOfResults.get(0).getColumnCount();
		}
		return result;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		if (_listOfResults.size() > 0) {
			return _listOfResults.get(0).getColumnInfo(columnIndex);
		}
		return new InvalidColumnInfo();
	}

	@Override
	public Object getCellAt(long row, int column) {
		Object result = null;
		ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);

		if (resultAndRowIndex.getResult() != null) {
			result = resultAndRowIndex.getResult().getCellAt(resultAndRowIndex.getRow(), column);
		}
		return result;
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		RowMetadata result = null;
		ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);
		if (resultAndRowIndex.getResult() != null) {
			result = resultAndRowIndex.getResult().getRowMetadata(resultAndRowIndex.getRow());
		}
		return result;
	}

	@Override
	public Date getLastKnownDataUpdate() {
		// without a data source, just return the current date
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				// Uses the fast socket timeout, while getLastUpdateOfTableOrMetadata uses the
				// normal socket timeout.
				return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getFastSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		// without a data source, just return the current date
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public String getName() {
		// TODO: how are we supposed to give a name for this?
		if (_queryProperties != null) {
			return _queryProperties.getName();
		}
		return null;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		// let the query properties manage the data errors
		if (_queryProperties != null) {
			return _queryProperties.getDataErrorHandler();
		}
		return null;
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public Locale getDataSourceLocale() {
		// Unlike the other accessors, there is no null check on _queryProperties here.
		return _queryProperties.getDataSourceLocale();

	}

	@Override
	public boolean grandTotalsVisible() {
		boolean totalsExist = false;
		for (InternalResultInterface result : _listOfResults) {
			totalsExist |= result.grandTotalsVisible();
		}
		return totalsExist;
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		for (InternalResultInterface result : _listOfResults) {
			Map<String, Object> resultMap = result.getPropertyMap();
			if (resultMap != null) {
				// When results share a key, the later result in the list overwrites the earlier
				// value.
				propertyMap.putAll(resultMap);
			}
		}
		return propertyMap;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		List<TotalType> totalTypeList = new ArrayList<TotalType>();
		for (InternalResultInterface result : _listOfResults) {
			List<TotalType> resultTotalList = result.getListOfRequestedTotalsToRemoveFromRows();
			if (resultTotalList != null) {
				// Duplicates are kept; the same total type may appear once per child result.
				totalTypeList.addAll(resultTotalList);
			}
		}
		return totalTypeList;
	}

	// just forward the method requesting this information
	// on to the underlying result (if it is found)
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		boolean result = false;
		ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);

		if (resultAndRowIndex.getResult() != null) {
			result = resultAndRowIndex.getResult().isRowTotalOfType(resultAndRowIndex.getRow(), totalType);
		}
		return result;
	}

}
