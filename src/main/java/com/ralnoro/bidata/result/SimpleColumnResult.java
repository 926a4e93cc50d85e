/*
 * Holds the values of one result column, in row order, next to the ColumnInfoInterface that
 * describes it. Values are appended, replaced at the end, or read back by row index.
 */
package com.ralnoro.bidata.result;

import java.util.ArrayList;
import java.util.List;

public class SimpleColumnResult {
    private final ColumnInfoInterface      _columnInfo;
    protected List<Object> _columnData = new ArrayList<Object>();

    public SimpleColumnResult(final ColumnInfoInterface columnInfo) {
        _columnInfo = columnInfo;

    }

    /**
     * Keeps the caller's list itself, so later appends through this object also change that list.
     */
    public SimpleColumnResult(final ColumnInfoInterface columnInfo, final List<Object> columnData) {
        this(columnInfo);
        _columnData = columnData;
    }

    public ColumnInfoInterface getColumnInfo() {
        return _columnInfo;
    }

    public List<Object> getColumnData() {
        return _columnData;
    }

    public void setColumnData(final List<Object> columnData) {
        _columnData = columnData;
    }

    public void addColumnData(final Object data) {
        _columnData.add(data);
    }

    /**
     * Replaces the most recent value, or appends when the column is empty. For example, [1, 2]
     * with 5 becomes [1, 5].
     */
    public void updateLastColumnData(final Object data) {
        if (_columnData.size() == 0) {
            _columnData.add(data);
        } else {
            _columnData.set(_columnData.size() - 1, data);
        }
    }

    public int getNumRows() {
        return _columnData.size();
    }

    /**
     * A row at or beyond the end returns null instead of throwing, and so does a null list. A
     * negative row still throws from List.get.
     */
    public Object getDataAt(final int row) {
        if (_columnData != null) {
            if (row < _columnData.size()) {
                return _columnData.get(row);
            }
        }

        return null;
    }

    @Override
	public String toString() {
        return "SimpleColumnResult [_columnInfo=" + _columnInfo + ", _columnData=" + _columnData + ", " + super.toString() + "]";
    }
}
