package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

/**
 * ILoaderTransform
 */
public interface ILoaderTransform extends IDataTransform
{
    IColumn getLoadTimeColumn();

}
