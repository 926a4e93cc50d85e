/*
 * Declares a sort column: one column plus a sort direction, with its own changed flag.
 */
package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;

/**
 * The model of a sort column.
 */
public interface ISortColumn extends IPersistableObject
{
    /**
     * BaseSortColumn answers this by identity and returns false for null.
     */
    boolean containsColumn(IColumn column);

    IColumn getColumn();

    /** "ascending" or "descending". */
    String getDirection();

    boolean isChanged();

    void setChanged(boolean bChanged);

    void setColumn(IColumn column);

    void setDirection(String sDirection);

}
