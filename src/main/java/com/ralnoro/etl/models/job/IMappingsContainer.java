/*
 * Declares an owner of mappings and of source and target tables that carries columns across them.
 * The single-table propagate and update methods return an IColumn array, while the array forms
 * work on whole lists of sources and targets. Mappings are removed one at a time.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;

/**
 * The model of a mappings container.
 */
public interface IMappingsContainer
{
    <T> IMapping[] getMappings();

    IModel getModel();

    ITable[] getSourceTables();

    ITable[] getTargetTables();

    IColumn[] propagateColumnsToSourceTable(ITable table, IColumn[] aColumns);

    void propagateColumnsToSourceTables(ITable[] aSources, ITable[] aTargets);

    IColumn[] propagateColumnsToTargetTable(IColumn[] aColumns, ITable table);

    void propagateColumnsToTargetTables(ITable[] aSources, ITable[] aTargets);

    void removeMapping(IMapping mapping);

    IColumn[] updateMappedColumnsToSourceTable(ITable table, IColumn[] columns);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] columns, ITable table);

}
