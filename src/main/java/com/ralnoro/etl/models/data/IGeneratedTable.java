package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;

/**
 * The model of a generated table.
 */
public interface IGeneratedTable<T> extends IPhysicalTable, IWorkTable
{
    /**
     * Builds a table from source in the given model; sParentID is a plain String.
     */
    IPhysicalTable createNewTable(IPhysicalTable source, IModel model, String sParentID);

}
