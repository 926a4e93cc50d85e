/*
 * A persistable responsible-party object in a model, stored in the repository under the type
 * "ResponsibleParty", exposing a user-written code source that this class never assigns.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IResponsibleParty;

/**
 * Base implementation of {@link IResponsibleParty}.
 */
public class BaseResponsibleParty extends AbstractPersistableObject implements IResponsibleParty
{
    /**
     * Null unless a subclass sets it, because no setter is declared here.
     */
    protected ICodeSource m_userWrittenSourceCode;

    public BaseResponsibleParty(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ResponsibleParty";
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
