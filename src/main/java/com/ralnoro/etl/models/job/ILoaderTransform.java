package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

/**
 * The model of a loader transform.
 */
public interface ILoaderTransform extends IDataTransform
{
    /**
     * The only member a loader adds to the IDataTransform contract.
     */
    IColumn getLoadTimeColumn();

}
