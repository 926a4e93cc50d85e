package com.ralnoro.etl.models.job;

import java.util.List;

/**
 * IDataObjectPlacements
 */
public interface IDataObjectPlacements
{
    String getDataObjectName();

    List<IUIPlacement> getUIPlacements();

    boolean isChanged();

    void setChanged(boolean p0);

}
