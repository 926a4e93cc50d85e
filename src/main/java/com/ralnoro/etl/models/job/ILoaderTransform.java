package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

/**
 * ILoaderTransform
 */
public interface ILoaderTransform extends com.ralnoro.etl.models.job.IDataTransform
{
    IColumn getLoadTimeColumn();

}
