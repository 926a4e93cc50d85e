package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * SetOperator
 */
public class SetOperator extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.sql.ISetOperator
{
    protected boolean m_complete;

    protected IQuery m_firstQuery;

    protected ISourceTable m_firstQueryTable;

    protected String m_oMRType;

    protected SQLSetOperatorsTransformModel m_owner;

    protected boolean m_parenthesis;

    protected List m_reasonsIncomplete;

    protected IQuery m_secondQuery;

    protected ISourceTable m_secondQueryTable;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public SetOperator(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public IQuery getFirstQuery()
    {
        return m_firstQuery;
    }

    public ISourceTable getFirstQueryTable()
    {
        return m_firstQueryTable;
    }

    public void getGeneratedCode(ICodeSegment p0, boolean p1, boolean p2, boolean p3, boolean p4)
    {
        
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public IQuery getSecondQuery()
    {
        return m_secondQuery;
    }

    public ISourceTable getSecondQueryTable()
    {
        return m_secondQueryTable;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasParenthesis()
    {
        return m_parenthesis;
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

    public void setFirstQuery(IQuery p0)
    {
        m_firstQuery = p0;
    }

    public void setOwner(SQLSetOperatorsTransformModel p0)
    {
        m_owner = p0;
    }

    public void setSecondQuery(IQuery p0)
    {
        m_secondQuery = p0;
    }

}
