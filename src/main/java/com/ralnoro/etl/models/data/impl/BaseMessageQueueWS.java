package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseMessageQueueWS
 */
public class BaseMessageQueueWS
{
    public BaseMessageQueueWS(String p0, IModel p1)
    {
        
    }

}
