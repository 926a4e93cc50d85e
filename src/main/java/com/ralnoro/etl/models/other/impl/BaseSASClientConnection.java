package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseSASClientConnection
 */
public class BaseSASClientConnection extends com.ralnoro.etl.models.other.impl.BaseConnection implements com.ralnoro.etl.models.other.ISASClientConnection
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected String m_hostName;

    protected String m_iD;

    protected IModel m_model;

    protected StringBuffer m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected List m_optionsList;

    protected int m_port;

    protected List m_reasonsIncomplete;

    protected IServer m_server;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseSASClientConnection(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addNotifyListener(AbstractPersistableObject p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public Object genAccessCode(ICodeSegment p0)
    {
        return null;
    }

    public void genEndSubmit(ICodeSegment p0)
    {
        
    }

    public void genEndSubmit(ICodeSegment p0, boolean p1)
    {
        
    }

    public Object genStartSubmit(String p0, ICodeSegment p1, boolean p2, boolean p3, boolean p4)
    {
        return null;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public StringBuffer getName()
    {
        return m_name;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getOptionsList()
    {
        return m_optionsList;
    }

    public int getPort()
    {
        return m_port;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public IServer getServer()
    {
        return m_server;
    }

    public String getUserIdPasswordString(boolean p0, boolean p1, String p2, String p3)
    {
        return null;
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

    public void removeNotifyListener(AbstractPersistableObject p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setServer(IServer p0)
    {
        m_server = p0;
    }

}
