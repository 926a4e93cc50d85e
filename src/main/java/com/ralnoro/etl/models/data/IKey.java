package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import java.util.List;

/**
 * The model of a key.
 */
public interface IKey extends IPersistableObject
{
    void copy(IKey p0);

    IColumn[] getColumns();

    List getColumnsList();

    String getName();

    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isComplete();

    boolean isPrimary();

    void setDescription(String p0);

    void setName(String p0);

    void setPrimary(boolean p0);

    void setTable(IPhysicalTable p0);

}
