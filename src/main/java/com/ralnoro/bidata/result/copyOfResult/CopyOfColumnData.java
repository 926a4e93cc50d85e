/*
 * Holds one column's values in the order they were added, with each list position serving as the
 * row index.
 */
package com.ralnoro.bidata.result.copyOfResult;

import java.util.ArrayList;
import java.util.List;

public class CopyOfColumnData {
    private List<Object> _valueList = new ArrayList<Object>();
    
    public void addDataValue(Object dataValue) {
        _valueList.add(dataValue);
    }

    /**
     * An index below 0 or past the end returns null instead of throwing.
     */
    public Object getDataValue(int rowIndex) {
        Object result = null;
        if (rowIndex >=0 && rowIndex < _valueList.size()) {
            result = _valueList.get(rowIndex);
        }
        return result;
    }
}
