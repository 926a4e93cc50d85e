package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseConditionActionSetInstance
 */
public class BaseConditionActionSetInstance extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.other.IConditionActionSet
{
    protected List m_actionList;

    protected IConditionAction[] m_actions;

    protected boolean m_complete;

    protected ICondition m_condition;

    protected List m_conditionActionSetInstanceList;

    protected String m_oMRType;

    protected IConditionActionSet m_owningConditionActionSet;

    protected List m_reasonsIncomplete;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseConditionActionSetInstance(String p0, IModel p1, String p2)
    {
        
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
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

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IConditionActionSet getOwningConditionActionSet()
    {
        return m_owningConditionActionSet;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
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
