package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IExtendedAttribute;

/**
 * Base implementation of {@link IExtendedAttribute}.
 */
public class BaseExtendedAttribute extends AbstractPersistableObject implements IExtendedAttribute
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseExtendedAttribute(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object copy(IExtendedAttribute p0)
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
