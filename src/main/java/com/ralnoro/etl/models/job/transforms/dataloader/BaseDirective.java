package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;

/**
 * BaseDirective
 */
public class BaseDirective
{
    public BaseDirective(String p0, IModel p1)
    {
        
    }

}
