/*
 * A persistable note object in a model, stored in the repository under the type "Document",
 * exposing a user-written code source that this class only reads.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.INote;

/**
 * Base implementation of {@link INote}.
 */
public class BaseNote extends AbstractPersistableObject implements INote
{
    /**
     * Stays null unless a subclass assigns it, since this class has no setter.
     */
    protected ICodeSource m_userWrittenSourceCode;

    public BaseNote(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Document";
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
