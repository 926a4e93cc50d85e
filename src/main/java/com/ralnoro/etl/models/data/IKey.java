package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BaseForeignKey;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import java.util.List;

/**
 * IKey
 */
public interface IKey extends com.ralnoro.etl.models.IObject
{
    void addNotifyListener(BaseForeignKey p0);

    Object copy(IKey p0);

    IColumn[] getColumns();

    List getColumnsList();

    String getName();

    Object getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isComplete();

    boolean isPrimary();

    void removeNotifyListener(BaseForeignKey p0);

    void setPrimary(boolean p0);

    void setTable(BasePhysicalTable p0);

}
