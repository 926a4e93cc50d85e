package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Base implementation of {@link ISortColumn}.
 */
public class BaseSortColumn implements ISortColumn
{
    protected boolean m_changed;

    protected IColumn m_column;

    protected boolean m_complete;

    protected String m_description;

    protected String m_direction;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected Collection m_reasonsIncomplete;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseSortColumn(String p0, IModel p1, IColumn p2)
    {
        
    }

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public IColumn getColumn()
    {
        return m_column;
    }

    public String getDescription()
    {
        return m_description;
    }

    public Object getDirection()
    {
        return m_direction;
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

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Collection getReasonsIncomplete()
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

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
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
