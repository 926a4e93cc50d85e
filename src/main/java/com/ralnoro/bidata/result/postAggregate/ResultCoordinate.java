/*
 * Value key for either a cell position (row, column) or a "replace with missing" marker,
 * comparable through equals and hashCode so it can serve as a map or set key.
 */
package com.ralnoro.bidata.result.postAggregate;

public class ResultCoordinate  {

    private int _row;
    private int _column;
    private boolean _coordinateToMissing;

    ResultCoordinate(int row, int column) {
        _row = row;
        _column = column;
        _coordinateToMissing = false;
    }

    ResultCoordinate() {
        // indicates a replace information with missing, there is no row, column or result to
        // reference
        _coordinateToMissing = true;
    }
    
    public boolean isMissingValue() {
        return _coordinateToMissing;
    }
    
    public int getRow() {
        return _row;
    }
    
    public int getColumn() {
        return _column;
    }
    
    public boolean equals(Object aThat) {
        if ( this == aThat ) return true;
        
        if ( !(aThat instanceof ResultCoordinate) ) return false;
        
        ResultCoordinate that = (ResultCoordinate)aThat;
        
        // A missing marker never equals a real coordinate, while two missing markers both keep row
        // and column at 0 and so compare equal.
        if (_coordinateToMissing != that._coordinateToMissing) {
            return false;
        }
        return ( (_row == that._row) &&
                 (_column == that._column) );
    }
    
    public int hashCode() {
        int result = 0;
        
        // The hash is the sum of row and column, so (1,2) and (2,1) both hash to 3 and a missing
        // marker hashes like (0,0); equals still tells them apart.
        result += _row;
        result += _column;
        // Not used for missing value .... not included in hashing
        
        return result;
    }

}
