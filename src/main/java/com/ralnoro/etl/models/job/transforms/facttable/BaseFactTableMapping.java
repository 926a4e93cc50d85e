package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;

/**
 * BaseFactTableMapping
 */
public class BaseFactTableMapping implements com.ralnoro.etl.models.job.transforms.facttable.IFactTableMapping
{
    protected String m_action;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected IColumn m_sourceColumn;

    protected IColumn m_targetColumn;

    protected IColumn m_translationSourceColumn;

    protected IColumn m_translationTargetColumn;

    protected String m_type;

    public BaseFactTableMapping(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(BasePromptModel p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public String getAction()
    {
        return m_action;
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

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public IColumn getTargetColumn()
    {
        return m_targetColumn;
    }

    public IColumn getTranslationSourceColumn()
    {
        return m_translationSourceColumn;
    }

    public IColumn getTranslationTargetColumn()
    {
        return m_translationTargetColumn;
    }

    public void removeNotifyListener(BaseTextExpression p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void setType(String p0)
    {
        m_type = p0;
    }

}
