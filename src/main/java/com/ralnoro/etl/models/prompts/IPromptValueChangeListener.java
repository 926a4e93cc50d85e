package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.PromptValueChangeEventInterface;

/**
 * The model of a prompt value change listener.
 */
public interface IPromptValueChangeListener
{
    boolean isListeningForChanges();

    void promptValueChanged(PromptValueChangeEventInterface p0);

    void setListeningForChanges(boolean p0);

}
