/*
 * Declares a persistable foreign key bound to an IPhysicalTable. It exposes its columns as both an
 * array and a List and reports completeness together with the reasons for any gaps.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a foreign key.
 */
public interface IForeignKey extends IPersistableObject
{
    IColumn[] getColumns();

    List getColumnsList();

    /**
     * Pairs with isComplete below and returns a raw List.
     */
    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isComplete();

    /**
     * Loads the matching IKey on demand instead of holding it, so the call can fail with
     * MdException or RemoteException.
     */
    IKey loadPartnerKeyFromOMR() throws MdException, RemoteException;

    void setTable(IPhysicalTable table);

}
