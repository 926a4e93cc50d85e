package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.prompts.PromptValueChangeEvent;

/**
 * BaseTransformValueChangedListener
 */
public class BaseTransformValueChangedListener implements com.ralnoro.etl.models.prompts.IPromptValueChangeListener
{
    protected boolean m_listeningForChanges;

    public BaseTransformValueChangedListener(ITransform p0, BaseTransformPromptModel p1)
    {
        
    }

    public boolean isListeningForChanges()
    {
        return m_listeningForChanges;
    }

    public void promptValueChanged(PromptValueChangeEvent p0)
    {
        
    }

    public void setListeningForChanges(boolean p0)
    {
        m_listeningForChanges = p0;
    }

}
