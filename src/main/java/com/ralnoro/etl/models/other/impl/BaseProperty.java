package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.other.IProperty;

/**
 * Base implementation of {@link IProperty}.
 */
public class BaseProperty extends AbstractPersistableObject implements IProperty
{
    protected String m_defaultValue;

    protected Object m_expression;

    protected String m_propertyName;

    protected String m_propertyRole;

    protected boolean m_translateName;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseProperty(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    public <T> T getExpression()
    {
        return (T) m_expression;
    }

    public String getPropertyName()
    {
        return m_propertyName;
    }

    public String getPropertyRole()
    {
        return m_propertyRole;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public String setDefaultValue(String p0)
    {
        return null;
    }

    public Object setExpression(ITextOperand p0)
    {
        return null;
    }

    public void setPropertyName(String p0)
    {
        m_propertyName = p0;
    }

    public void setPropertyRole(String p0)
    {
        m_propertyRole = p0;
    }

    public void setTranslateName(boolean p0)
    {
        m_translateName = p0;
    }

}
