/*
 * Holds a query result as one ColumnData per column, all created in the constructor from the
 * column info list so data columns and column infos line up by index. Values are appended through
 * addAggregatedValue, and readers fetch them by row and column index. The row count is read from
 * the first column only. Name, label, locale, error handler, totals flag and row metadata pass
 * straight through from the query properties, and update dates come from its data source when
 * there is one.
 */
package com.ralnoro.bidata.result.internalResult;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InternalResult implements InternalResultInterface{
	
	private QueryProperties _queryProperties;
	/**
	 * Holds one entry per column info, in the same order, so an index into this list is a column
	 * index.
	 */
	private List<ColumnData> _columnDataList = new ArrayList<ColumnData>();
	private List<ColumnInfoInterface> _columnInfoList = null;

	public InternalResult(QueryProperties queryProperties,
			List<ColumnInfoInterface> columnInfoList) {
		_queryProperties = queryProperties; 
		queryProperties.getName();
		_columnInfoList = columnInfoList;

		int columnCount = columnInfoList.size();
		for( int columnIndex = 0; columnIndex < columnCount; columnIndex++ ) {
			ColumnData columnData = new ColumnData();
			_columnDataList.add(columnData);
		}
	}
	
	@Override
	public void initialize() {
	}
	
	/**
	 * Appends to the end of the chosen column, so the value's row index is that column's current
	 * size: the third call for column 1 lands in row 2. A value given with an out-of-range column
	 * index is dropped without notice.
	 */
	public void addAggregatedValue(int columnIndex, Object object) {
		if ((columnIndex>=0) && (columnIndex<_columnDataList.size())) {
			ColumnData columnData = _columnDataList.get(columnIndex);
			columnData.addDataValue(object);
		}
		
	}

	@Override
	public String getName() {
		return _queryProperties.getName();
	}
	
	/**
	 * Returns 0 when there are no columns; otherwise it is the first column's value count,
	 * whatever the other columns hold.
	 */
	@Override
	public long getTotalRowCount() {
		long result = 0;
		if ((_columnDataList!=null) && (_columnDataList.size()>0)) {
			ColumnData columnData = _columnDataList.get(0);
			if (columnData!=null) {
				return columnData.getRowCount();
			}
		}
		return result;
	}

	@Override
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _queryProperties.getDataErrorHandler();
	}

	@Override
	public int getColumnCount() {
		return _columnInfoList.size();
	}

	/**
	 * A row outside the column's stored range yields null through ColumnData, and so does a column
	 * index at or beyond the column count.
	 */
	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object result = null;
		if (columnIndex<_columnDataList.size()) {
			ColumnData columnData = _columnDataList.get(columnIndex);
			int rowIndexAsInt = (int)rowIndex;
			result = columnData.getDataValue(rowIndexAsInt);
		}
		return result;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface result = null;
		if (columnIndex<_columnInfoList.size()) {
			result = _columnInfoList.get(columnIndex);
		}
		return result;
	}

	/**
	 * Falls back to the current time when there are no query properties or no data source;
	 * otherwise it asks the data source, passing the query's socket timeout.
	 */
	@Override
	public Date getLastKnownDataUpdate() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public boolean grandTotalsVisible() {
		return _queryProperties.totalsExist();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
		return false;
	}
	
	@Override
	public Locale getDataSourceLocale() {
		return _queryProperties.getDataSourceLocale();
	}

	
	@Override
	public RowMetadata getRowMetadata(long rowIndex) {
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		return propertyMap;
	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}

}
