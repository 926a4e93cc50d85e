/*
 * Serves an in-memory table of embedded columns through InternalResultInterface. A builder sets
 * the name, the column list and the row count separately; the row count is not derived from the
 * columns. Cells are read straight from each column's value list, and there are no header, footer
 * or total rows. Out-of-range columns give null or an InvalidColumnInfo rather than an exception.
 */
package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmbeddedResult implements InternalResultInterface {
	private int _rowCount;
	
	private List<EmbeddedColumn> _embeddedColumnList = new ArrayList<EmbeddedColumn>();

	private String _name;

	/**
	 * Each instance gets its own handler; nothing in this class adds errors to it.
	 */
	private DataErrorHandlerInterface _dataErrorHandler =  new DataErrorHandler();

	@Override
	public void initialize() {
	}


	/**
	 * Indices at or past the column count return null; a negative index reaches List.get and
	 * throws.
	 */
	public EmbeddedColumn getEmbeddedColumn(int columnIndex) {
		EmbeddedColumn result = null;
		if (columnIndex <  _embeddedColumnList.size()) {
			result = _embeddedColumnList.get(columnIndex);
		}
		return result;
	}
	
	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list are
	 * visible here.
	 */
	public void setEmbeddedColumns(List<EmbeddedColumn> embeddedColumnList) {
		_embeddedColumnList = embeddedColumnList;  
	}
	
	/**
	 * Both row-count getters report this value unchecked against the columns. With a count of 5
	 * and a column holding 3 values, rows 3 and 4 of that column read as null.
	 */
	public void setRowCount(int rowCount) {
		_rowCount = rowCount;
	}


	public void setName(String name) {
		_name = name;
		
	}
	
	@Override
	public String getName() {
		return _name;
	}	
	
	/**  
	 * Just returns the row count as there is no header or footer rows
	 * @return the number of data rows
	 */
	@Override
	public long getTotalRowCount() {
		return _rowCount;
	}

	/**
	 * embedded results only deal with the actual data rows (i.e. no headers or footers)
	 */
	@Override
	public long getActualDataRowCount() {
		return _rowCount;
	}

	@Override
	public int getColumnCount() {
		return _embeddedColumnList.size();
	}

	/**
	 * A column index past the end gives null. The row is narrowed to int and passed to
	 * EmbeddedColumn.getValue, which returns null past the end of that column.
	 */
	@Override
	public Object getCellAt(long row, int column) {
		if (column < _embeddedColumnList.size()) { 
			EmbeddedColumn embeddedColumn = _embeddedColumnList.get(column); 
			return embeddedColumn.getValue((int) row);
		}
		return null;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}


	/**
	 * A new wrapper is built per call and reads the column live; indices past the end get an
	 * InvalidColumnInfo instead of null.
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		if (columnIndex < _embeddedColumnList.size()) {
			return new EmbeddedColumnInfo(_embeddedColumnList.get(columnIndex));
		} else {
			return  new InvalidColumnInfo() ;
		}
	}


	@Override
	public Date getLastKnownDataUpdate() {
		return null;
	}


	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return null;
	}

	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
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

	/**
	 * Reports the JVM default locale, not one taken from any data source.
	 */
	@Override
	public Locale getDataSourceLocale() {
		return Locale.getDefault();
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		return null;
	}


	/**
	 * A new empty map is returned on every call.
	 */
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
