package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * IForeignKey
 */
public interface IForeignKey extends com.ralnoro.etl.models.IPersistableObject
{
    void addNotifyListener(BasePhysicalTable p0);

    IColumn[] getColumns();

    List getColumnsList();

    List getReasonsIncomplete();

    IPhysicalTable getTable();

    boolean isComplete();

    IKey loadPartnerKeyFromOMR() throws MdException, RemoteException;

    void removeNotifyListener(BasePhysicalTable p0);

    void setTable(IPhysicalTable p0);

}
