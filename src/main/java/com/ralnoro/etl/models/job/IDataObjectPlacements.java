/*
 * Declares a named data object with its list of UIPlacement entries and a changed flag that
 * callers set and read.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.job.impl.UIPlacement;
import java.util.List;

/**
 * The model of a data object placements.
 */
public interface IDataObjectPlacements
{
    String getDataObjectName();

    List<UIPlacement> getUIPlacements();

    boolean isChanged();

    void setChanged(boolean changed);

    void setDataObjectName(String dataObjectName);

}
