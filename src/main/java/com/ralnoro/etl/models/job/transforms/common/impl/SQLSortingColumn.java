package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLSortingColumn
 */
public class SQLSortingColumn extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn
{
    protected IColumn m_column;

    protected int m_columnReference;

    protected boolean m_complete;

    protected String m_direction;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public SQLSortingColumn(String p0, IModel p1, IColumn p2)
    {
        
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public IColumn getColumn()
    {
        return m_column;
    }

    public int getColumnReference()
    {
        return m_columnReference;
    }

    public Object getDirection()
    {
        return m_direction;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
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

    public void setColumn(IColumn p0)
    {
        m_column = p0;
    }

    public void setDirection(String p0)
    {
        m_direction = p0;
    }

}
