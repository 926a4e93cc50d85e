package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseConditionInstance
 */
public class BaseConditionInstance extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.other.ICondition
{
    protected boolean m_complete;

    protected IConditionActionSet m_conditionActionSet;

    protected String m_description;

    protected String m_name;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseConditionInstance(String p0, IModel p1, String p2)
    {
        
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public String getConditionMacroCall(String p0)
    {
        return null;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setConditionActionSet(IConditionActionSet p0)
    {
        m_conditionActionSet = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

}
