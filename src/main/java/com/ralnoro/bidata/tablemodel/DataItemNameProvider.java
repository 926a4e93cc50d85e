package com.ralnoro.bidata.tablemodel;

/**
 * Interface used to retrieve the column titles and whether the column values
 * are always to be formatted.
 */
public interface DataItemNameProvider {
    /**
     * The index is a display column index, not a position in the underlying package data.
     */
    public abstract String getDataItemName(int columnIndex);
    
    public abstract String getLevelName(int columnIndex);
    
    public abstract boolean getAlwaysFormatItem(int columnIndex);
    
}
