package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;

/**
 * JobModelTransformPluginInterface
 */
public interface JobModelTransformPluginInterface
{
    Object createTransformModel(String p0, String p1, IModel p2);

}
