package com.ralnoro.etl.models.job;

/**
 * IMultiplePortTransformModel
 */
public interface IMultiplePortTransformModel
{
    boolean areExpressionsAllowed();

    boolean doesNoMappingsMeanIncomplete();

}
