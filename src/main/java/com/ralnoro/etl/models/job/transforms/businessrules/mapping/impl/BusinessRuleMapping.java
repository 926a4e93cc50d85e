package com.ralnoro.etl.models.job.transforms.businessrules.mapping.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMapping;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The business rule mapping of the ETL models.
 */
public class BusinessRuleMapping implements IBusinessRuleMapping
{
    protected IBusinessRuleFlowTable m_businessRuleFlowTable;

    protected boolean m_changed;

    protected boolean m_complete;

    protected boolean m_dead;

    protected String m_description;

    protected IExpression m_expression;

    protected String m_iD;

    protected boolean m_isReplacingColumn;

    protected IModel m_model;

    protected Object m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected boolean m_ordinary;

    protected List m_reasonsIncomplete;

    protected boolean m_replacing;

    protected IColumn m_source;

    protected int m_sourceCount;

    protected java.util.List m_sourceList;

    protected IColumn[] m_sources;

    protected boolean m_special;

    protected java.util.List m_targetBusinessRuleColumnList;

    protected int m_targetCount;

    protected java.util.List m_targetList;

    protected Object m_targetOfBusinessRuleColumn;

    protected IColumn[] m_targets;

    protected IBusinessRuleFlowColumn[] m_targetsOfBusinessRuleColumn;

    protected Object m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BusinessRuleMapping(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void addSource(IColumn p0)
    {
        if (m_sourceList == null)
            m_sourceList = new java.util.ArrayList();
        m_sourceList.add(p0);
    }

    public void addTarget(IColumn p0)
    {
        if (m_targetList == null)
            m_targetList = new java.util.ArrayList();
        m_targetList.add(p0);
    }

    public void addTargetBusinessRuleColumn(IBusinessRuleFlowColumn p0)
    {
        if (m_targetBusinessRuleColumnList == null)
            m_targetBusinessRuleColumnList = new java.util.ArrayList();
        m_targetBusinessRuleColumnList.add(p0);
    }

    public void clearTargets()
    {
        
    }

    public boolean containsInSources(IColumn p0)
    {
        return false;
    }

    public boolean containsInTargets(IBusinessRuleFlowColumn p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public String getDescription()
    {
        return m_description;
    }

    public IExpression getExpression()
    {
        return m_expression;
    }

    public String getID()
    {
        return m_iD;
    }

    public boolean getIsReplacingColumn()
    {
        return m_isReplacingColumn;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public IColumn getSource()
    {
        return m_source;
    }

    public int getSourceCount()
    {
        return m_sourceCount;
    }

    public IColumn[] getSources()
    {
        return m_sources;
    }

    public int getTargetCount()
    {
        return m_targetCount;
    }

    public Object getTargetOfBusinessRuleColumn()
    {
        return m_targetOfBusinessRuleColumn;
    }

    public IColumn[] getTargets()
    {
        return m_targets;
    }

    public IBusinessRuleFlowColumn[] getTargetsOfBusinessRuleColumn()
    {
        return m_targetsOfBusinessRuleColumn;
    }

    public String getType()
    {
        return m_type;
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

    public int indexInSources(IColumn p0)
    {
        return 0;
    }

    public int indexInTargets(IColumn p0)
    {
        return 0;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isDead()
    {
        return m_dead;
    }

    public boolean isMappingRename(boolean p0, ITable p1)
    {
        return false;
    }

    public boolean isOrdinary()
    {
        return m_ordinary;
    }

    public boolean isReplacing()
    {
        return m_replacing;
    }

    public boolean isSpecial()
    {
        return m_special;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void removeSource(IColumn p0)
    {
        if (m_sourceList != null)
            m_sourceList.remove(p0);
    }

    public void removeTarget(IColumn p0)
    {
        if (m_targetList != null)
            m_targetList.remove(p0);
    }

    public void replaceSourceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceTargetColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setBusinessRuleFlowTable(IBusinessRuleFlowTable p0)
    {
        m_businessRuleFlowTable = p0;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setExpression(IExpression p0)
    {
        m_expression = p0;
    }

    public void setName(Object p0)
    {
        m_name = p0;
    }

    public void setType(Object p0)
    {
        m_type = p0;
    }

    public void updateIDs(Map p0)
    {
        
    }

}
