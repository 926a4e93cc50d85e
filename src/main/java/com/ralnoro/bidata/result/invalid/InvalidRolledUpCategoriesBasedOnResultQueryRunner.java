/*
 * Presents a fixed one-row result over another internal result, held in the inherited _result
 * field and consulted only for column info. A cell gets the column's default return value when the
 * query's row metadata supplies one. Failing that, the cell is null for a categorical column and
 * NaN for a numeric or other column. The totals flag and the row metadata are read from the query
 * properties on each call.
 */
package com.ralnoro.bidata.result.invalid;

import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.NamedColumnUtil;

import java.util.Locale;

public class InvalidRolledUpCategoriesBasedOnResultQueryRunner extends AbstractSingleResultComposite {
	
	private QueryProperties _queryProperties = null;
	
	public InvalidRolledUpCategoriesBasedOnResultQueryRunner(InternalResultInterface internalResult,  QueryProperties queryProperties) {
		_result = internalResult;
		_queryProperties = queryProperties;
	}
	
	@Override
	public void initialize() {
	}

	@Override
	public long getTotalRowCount() {
		return 1;
	}

	@Override
	public long getActualDataRowCount() {
		return 1;
	}
	
	

	/**
	 * The row argument plays no part, since every row index maps to the single row. The cell is
	 * null when the wrapped result is null or has no info for this column.
	 */
	@Override
	public Object getCellAt(long row, int column) {
		Object cell = null;
		if (_result != null) {
			ColumnInfoInterface columnInfo = _result.getColumnInfo(column);
			if (columnInfo != null) {
				NamedColumnInterface namedColumn = columnInfo.getUnderlyingNamedColumn();
				RowMetadata rowMetadata = _queryProperties.getMetadataApplicableAcrossAllRows();
				Locale clientLocale = _queryProperties.getClientLocale();

				if (NamedColumnUtil.hasDefaultReturnValue(namedColumn, rowMetadata)) {
					cell = NamedColumnUtil.getDefaultReturnValue(namedColumn, rowMetadata, clientLocale);
				} else if (columnInfo.getIsUsageCategorical()) {
					cell = null;
				} else {
					cell = Double.NaN;
				}
			}
		}
		return cell;
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}

	@Override
	public boolean grandTotalsVisible() {
		return _queryProperties.totalsExist();
	}


	
}
