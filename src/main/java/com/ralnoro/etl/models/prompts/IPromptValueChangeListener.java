/*
 * Extends the prompts library's PromptValueChangeListener with a switch that tells whether the
 * listener is currently reacting to value-change events.
 */
package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.PromptValueChangeListener;

/**
 * The model of a prompt value change listener.
 */
public interface IPromptValueChangeListener extends PromptValueChangeListener
{
    boolean isListeningForChanges();

    void promptValueChanged(PromptValueChangeEventInterface event);

    void setListeningForChanges(boolean isListening);

}
