/*
 * Implements the visible result interface with nothing to show. Rows and visible columns are zero,
 * and every cell, column info, property, date, error handler, name and label is null. There are no
 * totals and the locale is the JVM default. Initialize and close do nothing, so the class holds no
 * state and any two instances behave the same.
 */
package com.ralnoro.bidata.result.invalid;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.RowMetadata;

import java.util.Date;
import java.util.Locale;

public class InvalidVisibleQueryRunner implements ResultInterface {

	@Override
	public void initialize() {
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getLabel() {
		return null;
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
	public int getVisibleColumnCount() {
		return 0;
	}

	@Override
	public Object getObjectAt(long row, int column) {
		return null;
	}

	@Override
	public ColumnInfoInterface getVisibleColumnInfo(int columnIndex) {
		return null;
	}

	@Override
	public boolean totalsExist() {
		return false;
	}

	/**
	 * This is the only object-valued answer here that is not null, so callers that format values
	 * still get a locale.
	 */
	@Override
	public Locale getDataSourceLocale() {
		return Locale.getDefault();
	}

	@Override
	public RowMetadata getRowMetadata(long rowIndex) {
		return null;
	}

	@Override
	public Object getProperty(String name) {
		return null;
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return null;
	}

	@Override
	public Date getLastUpdateOfTable() {
		return null;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return null;
	}

	@Override
	public void close() {
	}
	
}
