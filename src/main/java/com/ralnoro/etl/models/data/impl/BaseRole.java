package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link IRole}.
 */
public class BaseRole extends AbstractPersistableObject implements IRole
{
    protected String m_context;

    protected String m_objectRole;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseRole(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getObjectRole()
    {
        return m_objectRole;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setContext(String p0)
    {
        m_context = p0;
    }

    public void setObjectRole(String p0)
    {
        m_objectRole = p0;
    }

}
