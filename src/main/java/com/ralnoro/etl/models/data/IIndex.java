/*
 * Declares a persistable index on an IPhysicalTable. It holds its columns, folder and properties,
 * along with flags for clustered, unique, primary and no missing values, and reports completeness
 * with the reasons for any gaps.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.other.IProperty;
import java.util.List;

/**
 * The model of a index.
 */
public interface IIndex extends IPersistableObject
{
    /**
     * Takes another index and returns nothing, so any result stays on an index object.
     */
    void copy(IIndex index);

    /**
     * The array form; the List form below returns the same columns as a raw List.
     */
    IColumn[] getColumns();

    List getColumnsList();

    IFolder getFolder();

    String getName();

    /**
     * Raw List counterpart of getProperties, which returns IProperty[].
     */
    List getPropertyList();

    /**
     * Pairs with isComplete and returns a raw List.
     */
    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isClustered();

    boolean isComplete();

    boolean isNoMissingValues();

    boolean isPrimary();

    IProperty[] getProperties();

    boolean isUnique();

    void setClustered(boolean bClustered);

    void setDescription(String sDescription);

    void setName(String sName);

    void setNoMissingValues(boolean bNoMissingValues);

    void setPrimary(boolean bPrimary);

    void setTable(IPhysicalTable tbl);

    void setUnique(boolean bUnique);

}
