package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ITransform;
import java.util.Map;

/**
 * The transformation object factory plugin of the ETL models.
 */
public interface TransformationObjectFactoryPluginInterface
{
    /**
     * Builds a transform from a type string and an ID inside the given model.
     */
    ITransform createTransformation(String sTransformType, String sID, IModel model);

    Map getLoadFromOMRTemplateMap();

}
