package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseMessageQueueMS
 */
public class BaseMessageQueueMS
{
    public BaseMessageQueueMS(String p0, IModel p1)
    {
        
    }

}
