/*
 * Read contract for a tabular result: row counts and cell access by long row number and int column
 * index, per-column metadata, checks for total rows, an error handler, locale and update times.
 * createIdentifierToGrandTotalMap reads one through getColumnInfo and getCellAt(0, column).
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface InternalResultInterface
{
	public void initialize();
	public String getName();
	public String getLabel();
	public long getTotalRowCount();
	public long getActualDataRowCount();
	public DataErrorHandlerInterface getDataErrorHandler();
	public int getColumnCount();
	public Object getCellAt(long rowNum, int columnNum);
	public ColumnInfoInterface getColumnInfo(int columnIndex);
	public Date getLastKnownDataUpdate();
	public Date getLastUpdateOfTableOrMetadata();
	public String toString();
	public boolean grandTotalsVisible();
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows();
	public boolean isRowTotalOfType(long rowNum, TotalType type);
	public Locale getDataSourceLocale();
	public RowMetadata getRowMetadata(long rowNum);
	public Map<String, Object> getPropertyMap();
}
