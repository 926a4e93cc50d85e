package com.ralnoro.etl.models.job;

/**
 * A data transform whose sources and targets sit on the ports of a transform template.
 */
public interface IMultiplePortTransformModel extends IDataTransform
{

}
