package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseConditionActionTemplate
 */
public class BaseConditionActionTemplate extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.other.IConditionAction
{
    protected IProperty[] m_actionProperties;

    protected List m_actionPropertiesList;

    protected String m_actionType;

    protected boolean m_complete;

    protected IConditionActionSet m_conditionActionSet;

    protected String m_hostName;

    protected String m_oMRType;

    protected int m_port;

    protected List m_reasonsIncomplete;

    protected String m_uniqueIdentifier;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseConditionActionTemplate(String p0, IModel p1, String p2, IConditionActionSet p3)
    {
        
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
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

    public String getOMRType()
    {
        return m_oMRType;
    }

    public int getPort()
    {
        return m_port;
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

}
