/*
 * Base for internal query results that keeps the query properties and the error handler shared by
 * subclasses. Subclasses supply the row count, column count, cells and column info. When query
 * properties exist, the data-source update time, locale, row metadata and property map come from
 * them. When the instance was built with only an error handler, those methods fall back to
 * defaults. Total-related queries default to "no totals".
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractInternalResult implements InternalResultInterface {

	protected QueryProperties _queryProperties;

	protected DataErrorHandlerInterface _dataErrorHandler;

	/**
	 * Takes the error handler from the properties, so the handler and the query stay paired unless
	 * setDataErrorHandler replaces it later.
	 */
	public AbstractInternalResult(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		_dataErrorHandler = queryProperties.getDataErrorHandler();
	}

	/**
	 * Leaves the query properties null, which routes every getter below to its fallback branch.
	 */
	public AbstractInternalResult(DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
	}

	public abstract void initialize();

	public abstract String getName();

	public abstract long getTotalRowCount();

	public abstract int getColumnCount();

	public abstract Object getCellAt(long rowIndex, int columnIndex);

	public abstract ColumnInfoInterface getColumnInfo(int columnIndex);

	/**
	 * By default every row counts as a data row; subclasses that add total rows can override this
	 * to return fewer.
	 */
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}

	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	public void setDataErrorHandler(DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
	}

	public Date getLastKnownDataUpdate() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastKnownUpdate();
			}
		}
		// With no data source available the current time is reported as the last update.
		return new Date();
	}

	public boolean grandTotalsVisible() {
		return false;
	}

	/**
	 * Returns null rather than an empty list when no totals are requested for removal.
	 */
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
		return false;
	}

	public Locale getDataSourceLocale() {
		if (_queryProperties != null) {
			return _queryProperties.getDataSourceLocale();
		}
		return Locale.getDefault();
	}

	/**
	 * The row index is ignored: every row gets the same metadata, taken from the properties or
	 * freshly created.
	 */
	public RowMetadata getRowMetadata(long rowIndex) {
		if (_queryProperties != null) {
			return _queryProperties.getMetadataApplicableAcrossAllRows();
		}
		return new RowMetadata();
	}

	public Map<String, Object> getPropertyMap() {
		if (_queryProperties != null) {
			return _queryProperties.getPropertiesToAddToResultPropertyMap();
		}
		return new HashMap<String, Object>();
	}

	@Override
	public String toString() {
		// Text output is delegated to ResultHelper, which renders both hidden and visible content.
		return ResultHelper.toStringHiddenAndVisible(this);
	}

}
