package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;

/**
 * Base implementation of {@link IFactTableMapping}.
 */
public class BaseFactTableMapping extends AbstractPersistableObject implements IFactTableMapping
{
    protected String m_action;

    protected boolean m_dead;

    protected IExpression m_expression;

    protected boolean m_ordinary;

    protected boolean m_replacing;

    protected IColumn m_sourceColumn;

    protected int m_sourceCount;

    protected java.util.List m_sourceList;

    protected IColumn[] m_sources;

    protected boolean m_special;

    protected IColumn m_targetColumn;

    protected int m_targetCount;

    protected java.util.List m_targetList;

    protected IColumn[] m_targets;

    protected IColumn m_translationSourceColumn;

    protected IColumn m_translationTargetColumn;

    protected Object m_type;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseFactTableMapping(String p0, IModel p1)
    {
        super(p0, p1);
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

    public String getAction()
    {
        return m_action;
    }

    public IExpression getExpression()
    {
        return m_expression;
    }

    public IColumn getSourceColumn()
    {
        return m_sourceColumn;
    }

    public int getSourceCount()
    {
        return m_sourceCount;
    }

    public IColumn[] getSources()
    {
        return m_sources;
    }

    public IColumn getTargetColumn()
    {
        return m_targetColumn;
    }

    public int getTargetCount()
    {
        return m_targetCount;
    }

    public IColumn[] getTargets()
    {
        return m_targets;
    }

    public IColumn getTranslationSourceColumn()
    {
        return m_translationSourceColumn;
    }

    public IColumn getTranslationTargetColumn()
    {
        return m_translationTargetColumn;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public int indexInSources(IColumn p0)
    {
        return 0;
    }

    public int indexInTargets(IColumn p0)
    {
        return 0;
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

    public void setExpression(IExpression p0)
    {
        m_expression = p0;
    }

    public void setType(Object p0)
    {
        m_type = p0;
    }

}
