/*
 * Marks an owner object as changed whenever a value of the prompt model changes, while listening
 * is on. The constructor fixes the owner and the model, and setListeningForChanges turns the
 * marking off or back on.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.prompts.PromptValueChangeEventInterface;

/**
 * Base implementation of {@link IPromptValueChangeListener}.
 */
public class BasePromptValueChangedListener implements IPromptValueChangeListener
{
    public BasePromptValueChangedListener(IObject owner, IPromptModel promptModel)
    {
        m_owner = owner;
        m_model = promptModel;
    }

    /** The object that takes the values changed in the prompt model. */
    protected IObject m_owner;

    /** The prompt model whose values are listened to. */
    protected IPromptModel m_model;

    /**
     * Starts true, so a new listener marks changes until setListeningForChanges(false) is called.
     */
    private boolean m_bListening = true;

    public IObject getOwner()
    {
        return m_owner;
    }

    public IPromptModel getPromptModel()
    {
        return m_model;
    }

    public boolean isListeningForChanges()
    {
        return m_bListening;
    }

    public void promptValueChanged(PromptValueChangeEventInterface event)
    {
        // An event that arrives while listening is off, or when there is no owner, is ignored.
        if (m_bListening && m_owner != null)
            m_owner.setChanged(true);
    }

    /**
     * Unlike promptValueChanged, this passes the flag on to the owner whether listening is on or
     * not.
     */
    public void setChanged(boolean bChanged)
    {
        m_owner.setChanged(bChanged);
    }

    public void setListeningForChanges(boolean isListening)
    {
        m_bListening = isListening;
    }

}
