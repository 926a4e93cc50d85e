/*
 * Implements the column-name strategy by returning the category column's binned column name, or
 * null when the column is null.
 */
package com.ralnoro.bidata.query;

public class GetBinnedColumnName implements GetColumnNameI {

    @Override
    public String getColumnName(CategoryColumn categoryColumn) {
        String retval = null;
        if (categoryColumn != null) {
            retval = categoryColumn.getBinnedColumnName();
        }
        return retval;
    }
}
