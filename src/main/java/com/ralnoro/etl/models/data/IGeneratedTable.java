package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;

/**
 * The model of a generated table.
 */
public interface IGeneratedTable<T> extends IPhysicalTable, IWorkTable
{
    IPhysicalTable createNewTable(IPhysicalTable p0, IModel p1, String p2);

}
