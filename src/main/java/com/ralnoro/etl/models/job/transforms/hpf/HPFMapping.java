package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import java.util.List;
import java.util.Map;

/**
 * HPFMapping
 */
public class HPFMapping implements com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.job.IMapping
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected boolean m_dead;

    protected String m_description;

    protected IExpression m_expression;

    protected String m_iD;

    protected IModel m_model;

    protected Object m_name;

    protected java.util.List m_notifyListenerList;

    protected Object m_oMRType;

    protected boolean m_ordinary;

    protected Object m_reasonsIncomplete;

    protected boolean m_replacing;

    protected int m_sourceCount;

    protected List m_sources;

    protected boolean m_special;

    protected int m_targetCount;

    protected java.util.List m_targetList;

    protected List m_targets;

    protected String m_type;

    protected List m_warnings;

    public HPFMapping(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(BasePromptModel p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public Object addSource(IColumn p0)
    {
        return null;
    }

    public void addTarget(IColumn p0)
    {
        if (m_targetList == null)
            m_targetList = new java.util.ArrayList();
        m_targetList.add(p0);
    }

    public void clearTargets()
    {
        
    }

    public boolean containsInSources(IColumn p0)
    {
        return false;
    }

    public boolean containsInTargets(IColumn p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public Object deleteFromOMR(OMRAdapter p0)
    {
        return null;
    }

    public IExpression getExpression()
    {
        return m_expression;
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public Object getOMRType()
    {
        return m_oMRType;
    }

    public Object getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public int getSourceCount()
    {
        return m_sourceCount;
    }

    public List getSources()
    {
        return m_sources;
    }

    public int getTargetCount()
    {
        return m_targetCount;
    }

    public List getTargets()
    {
        return m_targets;
    }

    public String getType()
    {
        return m_type;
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

    public void loadFromOMR(OMRAdapter p0)
    {
        
    }

    public void removeNotifyListener(BaseTextExpression p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public Object removeSource(IColumn p0)
    {
        return null;
    }

    public void removeTarget(IColumn p0)
    {
        if (m_targetList != null)
            m_targetList.remove(p0);
    }

    public Object replaceSourceColumn(IColumn p0, IColumn p1)
    {
        return null;
    }

    public void replaceTargetColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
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

    public void setType(String p0)
    {
        m_type = p0;
    }

    public Object updateIDs(Map p0)
    {
        return null;
    }

}
