package com.ralnoro.etl.models.job.transforms.common;

/**
 * The model of a transform.
 */
public interface ITransform
{

}
