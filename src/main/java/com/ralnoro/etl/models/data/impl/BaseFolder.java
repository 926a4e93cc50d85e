package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link IFolder}.
 */
public class BaseFolder extends AbstractPersistableObject implements IFolder
{
    protected String m_uRLtoFolder;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseFolder(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getURLtoFolder()
    {
        return m_uRLtoFolder;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
