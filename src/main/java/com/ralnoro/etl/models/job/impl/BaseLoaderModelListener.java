package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.transforms.OracleBulkTableLoaderTransformModel;

/**
 * BaseLoaderModelListener
 */
public abstract class BaseLoaderModelListener
{
    public BaseLoaderModelListener(OracleBulkTableLoaderTransformModel p0, OracleBulkTableLoaderTransformModel.cOracleLoaderOptionModel p1)
    {
        
    }

}
