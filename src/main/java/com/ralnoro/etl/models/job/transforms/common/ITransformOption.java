package com.ralnoro.etl.models.job.transforms.common;

/**
 * ITransformOption
 */
public interface ITransformOption
{

}
