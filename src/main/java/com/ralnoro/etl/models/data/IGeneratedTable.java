package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;

/**
 * IGeneratedTable
 */
public interface IGeneratedTable<T> extends IPhysicalTable, IWorkTable
{
    IPhysicalTable createNewTable(IPhysicalTable p0, IModel p1, String p2);

}
