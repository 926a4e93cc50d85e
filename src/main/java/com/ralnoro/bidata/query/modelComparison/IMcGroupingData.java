/*
 * Exposes grouping results as a table of SortValue cells addressed by row and column, with a label
 * per index.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.result.multiResult.SortValue;

import java.util.List;

public interface IMcGroupingData extends ICopyable {
	public abstract int getNumRows();
	public abstract int getNumColumns();
	public abstract String getLabel(int index);
	public abstract SortValue getValue(int rowIndex, int columnIndex);
	public abstract List<SortValue> getRow(int rowIndex);
	/**
	 * Returns nothing, so merging changes this instance in place.
	 */
	public abstract void mergeData(IMcGroupingData other);
	
	public abstract IMcGroupingData copy();
}
