package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import java.util.List;

/**
 * Base implementation of {@link IConditionActionSet}.
 */
public class BaseConditionActionSetInstance extends AbstractPersistableObject implements IConditionActionSet
{
    protected List m_actionList;

    protected IConditionAction[] m_actions;

    protected ICondition m_condition;

    protected List m_conditionActionSetInstanceList;

    protected IConditionActionSet m_owningConditionActionSet;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseConditionActionSetInstance(String p0, IModel p1, String p2)
    {
        
    }

    public List getActionList()
    {
        return m_actionList;
    }

    public IConditionAction[] getActions()
    {
        return m_actions;
    }

    public ICondition getCondition()
    {
        return m_condition;
    }

    public List getConditionActionSetInstanceList()
    {
        return m_conditionActionSetInstanceList;
    }

    public IConditionActionSet getOwningConditionActionSet()
    {
        return m_owningConditionActionSet;
    }

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

    public String getUserProperty(String p0)
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setCondition(ICondition p0)
    {
        m_condition = p0;
    }

    public void setOwningConditionActionSet(IConditionActionSet p0)
    {
        m_owningConditionActionSet = p0;
    }

}
