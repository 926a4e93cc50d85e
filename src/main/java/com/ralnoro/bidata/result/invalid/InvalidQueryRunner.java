/*
 * Implements an internal result with no rows and no columns. It carries only a name and an error
 * handler, set through its constructors, and either may be left null by the shorter constructors.
 * Row counts and column count are zero, cells, row metadata, the label and the list of totals to
 * remove are null, totals are never shown, and the locale is the JVM default. Update dates are the
 * current time at each call, and the property map is a new empty map each time.
 */
package com.ralnoro.bidata.result.invalid;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InvalidQueryRunner implements InternalResultInterface {

	private DataErrorHandlerInterface _dataErrorHandler;
	private String _name; 

	public InvalidQueryRunner() {
	}
	
	public InvalidQueryRunner(
			DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
	}

	public InvalidQueryRunner(String name,
			DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
		_name = name;
	}
	

	@Override
	public void initialize() {
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public long getTotalRowCount() {
		return 0;
	}

	@Override
	public long getActualDataRowCount() {
		return 0;
	}

	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public Object getCellAt(long row, int column) {
		return null;
	}

	/**
	 * Returns a fresh InvalidColumnInfo for any index, even though the column count is zero.
	 * Callers that probe a column therefore get an empty description rather than null.
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		return new InvalidColumnInfo();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	@Override
	public boolean grandTotalsVisible() {
		return false;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}

	@Override
	public Locale getDataSourceLocale() {
		return Locale.getDefault();
	}
	
	@Override
	public RowMetadata getRowMetadata(long rowIndex) {
		return null;
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return new Date();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		return propertyMap;
	}

	@Override
	public String getLabel() {
		return null;
	}
}
