/*
 * Like ResultCoordinate, names either a cell or a missing-value marker, but also carries the
 * result that the row and column index into. There is no equals or hashCode, so instances compare
 * by identity.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.result.InternalResultInterface;

public class ResultCoordinateWithResult {

    private int _row;
    private int _column;
    private boolean _coordinateToMissing;
    private InternalResultInterface _result;

    public ResultCoordinateWithResult(int row, int column, InternalResultInterface result) {
        _row = row;
        _column = column;
        _coordinateToMissing = false;
        _result = result;
    }

    public ResultCoordinateWithResult() {
        // indicates a replace information with missing, there is no row, column or result to
        // reference
        _coordinateToMissing = true;
    }
    
    public boolean isMissingValue() {
        // Any instance without a result, including one built by the no-argument constructor or one
        // given a null result, reports missing whatever its row and column.
        if (_result == null) {
            return true;
        }
        return _coordinateToMissing;
    }
    
    public int getRow() {
        return _row;
    }
    
    public int getColumn() {
        return _column;
    }
    
    public InternalResultInterface getResult() {
        return _result;
    }

}
