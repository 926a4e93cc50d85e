package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;

/**
 * The business rule mapping table port of the ETL models.
 */
public class BusinessRuleMappingTablePort<T>
{
    public BusinessRuleMappingTablePort(String p0, IModel p1)
    {
        
    }

}
