/*
 * Exposes a TKTab as an InternalResultInterface, shifting each external column index up by one so
 * external column 0 reads the table's second column and the first table column is never shown. Row
 * and column counts come from the table, with the column count reduced by one to match that shift.
 * Cells are read as strings, and a read failure is reported to the error handler taken from
 * QueryProperties and yields null. Update dates, locale, row metadata, label and extra properties
 * come from QueryProperties and its data source, falling back to the current date or default
 * locale where those are missing.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TktabInternalResult implements InternalResultInterface {

	private String _name;
	private TKTab _tkTab;
	private DataSourceInterface _dataSource;
	private DataErrorHandlerInterface _dataErrorHandler;
	private QueryLimits _queryLimits;
	private QueryProperties _queryProperties;
	
	/** Add result specific properties to the map. */
	private Map<String, Object> _propertyMap = new HashMap<String, Object>();

	/**
	 * queryProperties must be non-null because it is read here; tkTab may be null, in which case
	 * counts are zero and cells are null.
	 */
	public TktabInternalResult(TKTab tkTab, String name, QueryProperties queryProperties) {
		
		_name = name;
		_tkTab = tkTab;
		_dataErrorHandler = queryProperties.getDataErrorHandler();
		_dataSource = queryProperties.getDataSource();
		_queryLimits = queryProperties.getQueryLimits();
		_queryProperties = queryProperties;
	}

	@Override
	public void initialize() {
		// Nothing needed
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public long getTotalRowCount() {
		long result = 0;
		if (_tkTab != null) {
			result = _tkTab.getNrows();
		}
		return result;
	}

	@Override
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	/**
	 * One is subtracted for the hidden first column, e.g. names a, b, c give 2; an empty names
	 * array gives -1.
	 */
	@Override
	public int getColumnCount() {
		int result = 0;
		if (_tkTab != null) {
			String[] varNamesArray = _tkTab.getVarNames();
			if (varNamesArray != null) {
				result = varNamesArray.length - 1;
			}
		}
		return result;
	}

	private int convertExternalColumnToInternalColumn(int columnIndex) {
		// Internally, the tktab table wants the column indexes over by 1 even
		// though they are 0 based from the outside.
		return columnIndex + 1;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object result = null;
		columnIndex = convertExternalColumnToInternalColumn(columnIndex);

		if (_tkTab != null) {
			try {
				result = _tkTab.getStringAt((int) rowIndex, columnIndex);
			} catch (IOException exception) {
				DataError error = LasrUtil.createErrorOfSeverityFromException(ErrorLevel.Severe, exception,
						ErrorType.queryFailed);
				_dataErrorHandler.addError(error);
			}
		}
		return result;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface result = new InvalidColumnInfo();

		columnIndex = convertExternalColumnToInternalColumn(columnIndex);

		if (_tkTab != null) {
			String[] varNamesArray = _tkTab.getVarNames();
			int[] typeArray = _tkTab.getTypes();
			if (varNamesArray != null && typeArray != null && 
				columnIndex >= 0 && columnIndex < varNamesArray.length &&
				columnIndex < typeArray.length) {
				String varName = varNamesArray[columnIndex];
				int type = typeArray[columnIndex];

				result = new TktabColumnInfo(varName, varName, type);
			}
		}
		return result;
	}

	@Override
	public Date getLastKnownDataUpdate() {

		// Both the data source and the limits are needed for the timeout; if either is null the
		// current time is returned.
		if (_dataSource != null && _queryLimits != null) {
			return _dataSource.getLastKnownUpdate(_queryLimits.getSocketTimeout());
		} else {
			return new Date();
		}

	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		// Reads the data source from queryProperties on each call rather than the field cached in
		// the constructor, and uses its query limits' socket timeout.
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			} else {
				return new Date();
			}
		} else {
			return new Date();
		}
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
	public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
		return false;
	}

	@Override
	public Locale getDataSourceLocale() {
		
		if (_dataSource != null) {
			return _dataSource.getDataSourceLocale();
		} else {
			return Locale.getDefault();
		}
	}

	@Override
	public RowMetadata getRowMetadata(long rowIndex) {
		// If metadata is present, return the one that applies across ALL rows.
		if (_queryProperties != null) {
			return _queryProperties.getMetadataApplicableAcrossAllRows();
		} else {
			return null;
		}
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		// Combine properties created by this result with properties passed in
		// in the queryProperties.
		Map<String, Object> completePropertyMap = new HashMap<String, Object>();
		// Query properties are added after this result's own, so on a shared key the query
		// property value wins.
		completePropertyMap.putAll(_propertyMap);
		completePropertyMap.putAll(_queryProperties.getPropertiesToAddToResultPropertyMap());
		return completePropertyMap;
	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}

}
