package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseRowSelector
 */
public class BaseRowSelector extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.splitter.IRowSelector
{
    protected String m_classifierMapID;

    protected boolean m_complete;

    protected ITextExpression m_expression;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected String m_rowSelectorType;

    protected IPhysicalTable m_table;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseRowSelector(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public boolean containsTable(ITable p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public String getClassifierMapID()
    {
        return m_classifierMapID;
    }

    public ITextExpression getExpression()
    {
        return m_expression;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getRowSelectorType()
    {
        return m_rowSelectorType;
    }

    public IPhysicalTable getTable()
    {
        return m_table;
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

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setClassifierMapID(String p0)
    {
        m_classifierMapID = p0;
    }

}
