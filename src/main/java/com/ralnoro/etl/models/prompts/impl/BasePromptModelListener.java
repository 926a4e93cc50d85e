package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;

/**
 * BasePromptModelListener
 */
public class BasePromptModelListener implements com.ralnoro.etl.models.IModelListener
{
    public BasePromptModelListener(IObject p0, BasePromptModel p1)
    {
        
    }

}
