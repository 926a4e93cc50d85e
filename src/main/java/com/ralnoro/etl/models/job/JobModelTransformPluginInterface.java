package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;

/**
 * The job model transform plugin of the ETL models.
 */
public interface JobModelTransformPluginInterface
{
    /**
     * Makes the model of one transform of the given type, in the given model, with sID as its ID.
     */
    ITransform createTransformModel(String sTransformType, String sID, IModel model);

}
