package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;

/**
 * BusinessRuleMappingTablePort
 */
public class BusinessRuleMappingTablePort<T>
{
    public BusinessRuleMappingTablePort(String p0, IModel p1)
    {
        
    }

}
