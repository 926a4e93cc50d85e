package com.ralnoro.etl.models.job.transforms.common;

/**
 * ITransform
 */
public interface ITransform
{

}
