package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.BaseMapping;

/**
 * The hpf mapping of the ETL models: a mapping of the forecasting transform, told apart from other
 * mappings by its name (see HPFTransformModel.isHPFMapping).
 */
public class HPFMapping extends BaseMapping
{
    /**
     * Adds no state to BaseMapping.
     */
    public HPFMapping(String sID, IModel model)
    {
        super(sID, model);
    }

}
