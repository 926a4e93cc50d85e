package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;

/**
 * JobModelTransformPluginInterface
 */
public interface JobModelTransformPluginInterface
{
    ITransform createTransformModel(String p0, String p1, IModel p2);

}
