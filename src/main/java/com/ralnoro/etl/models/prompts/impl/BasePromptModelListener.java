package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;

/**
 * Base implementation of {@link IModelListener}.
 */
public class BasePromptModelListener implements IModelListener
{
    /**
     * Owner and prompt model are kept as given, and neither is checked for null.
     */
    public BasePromptModelListener(IObject owner, IPromptModel promptModel)
    {
        m_owner = owner;
        m_promptModel = promptModel;
    }

    /** The object whose changes are shown in the prompt model. */
    protected IObject m_owner;

    /** The prompt model that shows the object's options. */
    protected IPromptModel m_promptModel;

    /**
     * Returns the same object as getOwner.
     */
    public IObject getModelObject()
    {
        return m_owner;
    }

    public IObject getOwner()
    {
        return m_owner;
    }

    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    public void modelChanged(ModelEvent ev)
    {
        // The base listener copies nothing; the listener of each transform copies the options it shows.
    }

    /**
     * Needs a non-null owner, or a NullPointerException is thrown.
     */
    public void setChanged(boolean bChanged)
    {
        m_owner.setChanged(bChanged);
    }

    /**
     * Passes the call straight to the prompt model, so its exceptions reach the caller unchanged.
     */
    public void setOptionValue(String optionName, Object value) throws RemoteException, MdException, ServiceException, ServerConnectionException
    {
        m_promptModel.setOptionValue(optionName, value);
    }

}
