package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.PromptValueChangeEvent;

/**
 * IPromptValueChangeListener
 */
public interface IPromptValueChangeListener
{
    boolean isListeningForChanges();

    void promptValueChanged(PromptValueChangeEvent p0);

    void setListeningForChanges(boolean p0);

}
