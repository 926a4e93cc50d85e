package com.ralnoro.etl.models.job.transforms.dataloader;

/**
 * The data loader link table port of the ETL models.
 */
public class DataLoaderLinkTablePort
{

}
