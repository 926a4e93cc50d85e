/*
 * Presents one numeric value, with its column description, as a result of one row and one column.
 * Only cell (0, 0) holds the value, and only column 0 has real column info. The name and label are
 * read from the inherited query properties. There is nothing to load, so initialize does no work.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.Date;

public class SingleWrappedValueToResult extends AbstractInternalResult {

    /**
     * The NaN start value never survives, because the constructor always assigns the passed
     * argument.
     */
    private Object _wrappedValue = Double.NaN;
    private ColumnInfoInterface _columnInfo;

    /**
     * @param wrappedValue - A single value to be applied to the result returned
     */
    public SingleWrappedValueToResult(Double wrappedValue, ColumnInfoInterface columnInfo, QueryProperties queryProperties) {
        super(queryProperties);
        _wrappedValue = wrappedValue;
        _columnInfo = columnInfo;
    }

    /**
     * Fulfill the results interface by adhering to the singleton initialize call 
     */
    @Override
    public void initialize() {
        // nothing to do here
    }



    @Override
    public String getName() {
        return _queryProperties.getName();
    }

    @Override
    public long getTotalRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        Object returnValue = Double.NaN;

        // Any other cell, for example (1, 0) or (0, 2), gives NaN instead of an error.
        if (rowIndex == 0 && columnIndex == 0) {
            returnValue = _wrappedValue;
        }

        return returnValue;
    }

    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        if (columnIndex == 0) {
            return _columnInfo;
        }

        // Any index other than zero gets an InvalidColumnInfo.
        return new InvalidColumnInfo();
    }

    @Override
    public String getLabel() {
        return _queryProperties.getLabel();
    }

    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        return null;
    }

}
