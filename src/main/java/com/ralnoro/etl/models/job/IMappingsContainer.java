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

    IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1);

    void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1);

    IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1);

    void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1);

    void removeMapping(IMapping p0);

    IColumn[] updateMappedColumnsToSourceTable(ITable p0, IColumn[] p1);

    IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1);

}
