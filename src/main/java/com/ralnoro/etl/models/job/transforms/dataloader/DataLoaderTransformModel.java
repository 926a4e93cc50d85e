package com.ralnoro.etl.models.job.transforms.dataloader;

/**
 * DataLoaderTransformModel
 */
public class DataLoaderTransformModel
{

}
