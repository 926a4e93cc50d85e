package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.ITextOperand;
import java.util.List;

/**
 * BaseProperty
 */
public class BaseProperty extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.other.IProperty
{
    protected boolean m_complete;

    protected String m_defaultValue;

    protected Object m_expression;

    protected String m_oMRType;

    protected String m_propertyName;

    protected String m_propertyRole;

    protected List m_reasonsIncomplete;

    protected boolean m_translateName;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseProperty(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    public <T> T getExpression()
    {
        return (T) m_expression;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public String getPropertyName()
    {
        return m_propertyName;
    }

    public String getPropertyRole()
    {
        return m_propertyRole;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public void loadFromOMR(OMRAdapter p0)
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public Object setDefaultValue(String p0)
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
