package com.ralnoro.etl.models.job.transforms.splitter;

/**
 * IRowSelectorTransform
 */
public interface IRowSelectorTransform
{

}
