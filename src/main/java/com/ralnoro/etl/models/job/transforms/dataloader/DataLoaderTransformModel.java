package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the data loader transform.
 */
public class DataLoaderTransformModel extends AbstractDataTransform
{
    public DataLoaderTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

}
