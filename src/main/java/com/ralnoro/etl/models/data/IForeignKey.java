package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import java.util.List;

/**
 * IForeignKey
 */
public interface IForeignKey extends com.ralnoro.etl.models.IObject
{
    void addNotifyListener(BasePhysicalTable p0);

    IColumn[] getColumns();

    List getColumnsList();

    Object getReasonsIncomplete();

    ITable getTable();

    boolean isComplete();

    IKey loadPartnerKeyFromOMR();

    void removeNotifyListener(BasePhysicalTable p0);

    void setTable(BasePhysicalTable p0);

}
