/*
 * Implements the column-name strategy by returning the name fixed at construction for every call,
 * ignoring the category column passed in, even null.
 */
package com.ralnoro.bidata.query;

public class GetFixedColumnName implements GetColumnNameI {

    private final String columnName;

    public GetFixedColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getColumnName(CategoryColumn categoryColumn) {
        return columnName;
    }
}
