package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.other.IProperty;
import java.util.List;

/**
 * The model of a index.
 */
public interface IIndex extends IPersistableObject
{
    void copy(IIndex p0);

    IColumn[] getColumns();

    List getColumnsList();

    IFolder getFolder();

    String getName();

    List getPropertyList();

    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isClustered();

    boolean isComplete();

    boolean isNoMissingValues();

    boolean isPrimary();

    IProperty[] getProperties();

    boolean isUnique();

    void setClustered(boolean p0);

    void setDescription(String p0);

    void setName(String p0);

    void setNoMissingValues(boolean p0);

    void setPrimary(boolean p0);

    void setTable(IPhysicalTable p0);

    void setUnique(boolean p0);

}
