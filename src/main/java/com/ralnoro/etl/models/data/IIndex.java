package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import java.util.List;

/**
 * IIndex
 */
public interface IIndex extends com.ralnoro.etl.models.IObject
{
    void addNotifyListener(BasePhysicalTable p0);

    Object copy(IIndex p0);

    List<IColumn> getColumns();

    List getColumnsList();

    String getName();

    List getPropertyList();

    Object getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isClustered();

    boolean isComplete();

    boolean isPrimary();

    boolean isUnique();

    void removeNotifyListener(BasePhysicalTable p0);

    void setClustered(boolean p0);

    void setName(String p0);

    void setNoMissingValues(boolean p0);

    Object setPrimary(boolean p0);

    void setTable(BasePhysicalTable p0);

    void setUnique(boolean p0);

}
