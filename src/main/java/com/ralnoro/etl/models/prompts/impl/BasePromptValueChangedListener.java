package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;

/**
 * BasePromptValueChangedListener
 */
public class BasePromptValueChangedListener
{
    public BasePromptValueChangedListener(IObject p0, BasePromptModel p1)
    {
        
    }

}
