package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BaseForeignKey;
import java.util.List;

/**
 * IKey
 */
public interface IKey extends com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(BaseForeignKey p0);

    void copy(IKey p0);

    <T> IColumn[] getColumns();

    List getColumnsList();

    StringBuffer getName();

    List getReasonsIncomplete();

    <T> IPhysicalTable getTable();

    boolean isComplete();

    boolean isPrimary();

    void removeNotifyListener(BaseForeignKey p0);

    void setDescription(String p0);

    void setName(String p0);

    void setPrimary(boolean p0);

    void setTable(IPhysicalTable p0);

}
