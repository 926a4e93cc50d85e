/*
 * Declares a persistable key on an IPhysicalTable. It has a name, an ordered set of columns and a
 * primary flag, and reports completeness with the reasons for any gaps.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import java.util.List;

/**
 * The model of a key.
 */
public interface IKey extends IPersistableObject
{
    /**
     * Takes another key and returns nothing, as IIndex.copy does.
     */
    void copy(IKey key);

    IColumn[] getColumns();

    List getColumnsList();

    String getName();

    /**
     * Pairs with isComplete and returns a raw List.
     */
    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isComplete();

    boolean isPrimary();

    void setDescription(String sDescription);

    void setName(String sName);

    /**
     * Only a flag: the signature does not show how a primary key relates to the other keys on the
     * table.
     */
    void setPrimary(boolean bPrimary);

    void setTable(IPhysicalTable table);

}
