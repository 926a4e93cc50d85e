package com.ralnoro.bicommon.export.office;

import java.util.List;
import java.util.Locale;

/**
 * Supplies per-column export metadata; SortedTableModelAdapter forwards each call here when its
 * wrapped model implements this interface.
 */
public interface DataItemNameProviderForExport
{
	/**
	 * Index is a column index of the query result, not a visible column position.
	 */
	public String getDataItemName(int index);
	// returns the name of the data item based on the index of the column in the query result
	// For relational query result indices will include hidden columns

	public String getLevelName(int index);
	// returns the name including level info for OLAP query that will be used in export

	public boolean isRolledUpColumn(int index);
	// Indicates if the column with index includes roll-up data

	public List<String> getRowHierarchyIdentifierList();
	// returns list of row hierarchy identifiers

	public List<String> getColumnHierarchyIdentifierList();
	// returns list of column hierarchy identifiers

	public boolean isGrandTotalsVisible();
	// returns true if grand totals that would appear to the right or bottom is visible

	public String getAggregation(int index);
	// returns the aggregation function if rollup is true, used in the excel file grand totals... See SimpleAggregation

	public boolean isNullObjectAt(int row, int column);
	// indicates that the data at row, column is null so that padding may be treated as a no-op

	public Locale getLocaleToFormatCurrencyWith(int column);
	// returns a locale to use to format if user has changed the currency
}
