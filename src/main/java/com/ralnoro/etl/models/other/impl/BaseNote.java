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
    protected ICodeSource m_userWrittenSourceCode;

    public BaseNote(String p0, IModel p1)
    {
        super(p0, p1);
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
