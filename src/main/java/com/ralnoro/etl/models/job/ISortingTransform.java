package com.ralnoro.etl.models.job;

/**
 * ISortingTransform
 */
public interface ISortingTransform
{

}
