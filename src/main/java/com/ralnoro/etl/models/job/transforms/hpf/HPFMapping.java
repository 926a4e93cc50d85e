package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseMapping;

/**
 * The hpf mapping of the ETL models.
 */
public class HPFMapping extends BaseMapping
{
    public HPFMapping(String p0, IModel p1)
    {
        
    }

    public HPFMapping()
    {
        
    }

    public void loadFromOMR(OMRAdapter p0)
    {
        
    }

}
