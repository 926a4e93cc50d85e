package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.prompts.PromptValueChangeEvent;

/**
 * BasePromptValueChangedListener
 */
public class BasePromptValueChangedListener implements com.ralnoro.etl.models.prompts.IPromptValueChangeListener
{
    protected boolean m_listeningForChanges;

    public BasePromptValueChangedListener(IObject p0, BasePromptModel p1)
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
