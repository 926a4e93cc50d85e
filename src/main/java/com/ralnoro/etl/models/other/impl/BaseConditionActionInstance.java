package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import java.util.List;

/**
 * Base implementation of {@link IConditionAction}.
 */
public class BaseConditionActionInstance extends AbstractPersistableObject implements IConditionAction
{
    protected IProperty[] m_actionProperties;

    protected List m_actionPropertiesList;

    protected String m_actionType;

    protected IConditionActionSet m_conditionActionSet;

    protected String m_hostName;

    protected int m_port;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseConditionActionInstance(String p0, IModel p1, Object p2, Object p3)
    {
        
    }

    public StringBuffer getActionMacroCall(boolean p0, ICodeSegment p1)
    {
        return null;
    }

    public IProperty[] getActionProperties()
    {
        return m_actionProperties;
    }

    public List getActionPropertiesList()
    {
        return m_actionPropertiesList;
    }

    public String getActionType()
    {
        return m_actionType;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    public int getPort()
    {
        return m_port;
    }

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setConditionActionSet(IConditionActionSet p0)
    {
        m_conditionActionSet = p0;
    }

}
