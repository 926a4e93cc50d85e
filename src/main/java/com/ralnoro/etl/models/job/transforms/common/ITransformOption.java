package com.ralnoro.etl.models.job.transforms.common;

/**
 * The model of a transform option.
 */
public interface ITransformOption
{

}
