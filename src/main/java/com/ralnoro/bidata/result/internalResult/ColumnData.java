/*
 * Stores one column's values in the order they are appended; a read at an index outside the stored
 * range returns null instead of throwing.
 */
package com.ralnoro.bidata.result.internalResult;

import java.util.ArrayList;
import java.util.List;

public class ColumnData {
	
	private List<Object> _valueList = new ArrayList<Object>();
	
	public void addDataValue(Object dataValue) {
		_valueList.add(dataValue);
	}
	
	public Object getDataValue(int rowIndex) {
		Object result = null;
		if ((rowIndex>=0) && (rowIndex<_valueList.size())) {
			result = _valueList.get(rowIndex);
		}
		return result;
	}
	
	public int getRowCount() {
		return _valueList.size();
	}

}
