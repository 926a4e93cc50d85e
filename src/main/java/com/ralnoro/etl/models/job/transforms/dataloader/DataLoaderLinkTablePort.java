package com.ralnoro.etl.models.job.transforms.dataloader;

/**
 * DataLoaderLinkTablePort
 */
public class DataLoaderLinkTablePort
{

}
