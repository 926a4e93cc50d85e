package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the data loader transform.
 */
public class DataLoaderTransformModel extends AbstractDataTransform
{
    /**
     * Adds no state; all behaviour comes from AbstractDataTransform.
     */
    public DataLoaderTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

}
