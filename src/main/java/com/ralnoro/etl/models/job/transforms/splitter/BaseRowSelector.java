package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.ITextExpression;

/**
 * Base implementation of {@link IRowSelector}.
 */
public class BaseRowSelector extends AbstractPersistableObject implements IRowSelector
{
    protected String m_classifierMapID;

    protected ITextExpression m_expression;

    protected String m_rowSelectorType;

    protected IWorkTable m_table;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseRowSelector(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public boolean containsTable(ITable p0)
    {
        return false;
    }

    public String getClassifierMapID()
    {
        return m_classifierMapID;
    }

    public ITextExpression getExpression()
    {
        return m_expression;
    }

    public String getRowSelectorType()
    {
        return m_rowSelectorType;
    }

    public IWorkTable getTable()
    {
        return m_table;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setClassifierMapID(String p0)
    {
        m_classifierMapID = p0;
    }

}
