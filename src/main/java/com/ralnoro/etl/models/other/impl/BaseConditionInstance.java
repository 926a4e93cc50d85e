package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import java.util.Map;

/**
 * BaseConditionInstance
 */
public class BaseConditionInstance implements com.ralnoro.etl.models.other.ICondition
{
    protected IConditionActionSet m_conditionActionSet;

    protected String m_description;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_uniqueIdentifier;

    public BaseConditionInstance(String p0, IModel p1, String p2)
    {
        
    }

    public void addNotifyListener(BasePromptModel p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public Object getConditionMacroCall(String p0)
    {
        return null;
    }

    public String getDescription()
    {
        return m_description;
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

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

    public void removeNotifyListener(BaseTextExpression p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void setConditionActionSet(IConditionActionSet p0)
    {
        m_conditionActionSet = p0;
    }

    public void updateIDs(Map p0)
    {
        
    }

}
