package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;

/**
 * The output port of the business rule transform that holds the mapping table, the table that
 * lists which source column feeds which business rule column.
 */
public class BusinessRuleMappingTablePort<T> extends BaseTransformPort<T>
{
    /**
     * Adds nothing to BaseTransformPort; this port differs from other ports only by its type.
     */
    public BusinessRuleMappingTablePort(String sID, IModel model)
    {
        super(sID, model);
    }

}
