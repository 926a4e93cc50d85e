package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseHadoopServer
 */
public class BaseHadoopServer extends com.ralnoro.etl.models.other.impl.BaseServer implements com.ralnoro.etl.models.other.IHadoopServer
{
    protected boolean m_changed;

    protected String m_classIdentifier;

    protected IConnection[] m_clientConnections;

    protected boolean m_complete;

    protected ISASClientConnection m_connectClient;

    protected IGridServer m_gridServer;

    protected String m_host;

    protected String m_iD;

    protected int m_major;

    protected int m_minor;

    protected IModel m_model;

    protected IServer m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected int m_port;

    protected String m_productName;

    protected List m_reasonsIncomplete;

    protected IServer m_serverContext;

    protected IServer m_serverParent;

    protected IServer[] m_subComponents;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseHadoopServer(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addNotifyListener(AbstractPersistableObject p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public int compareToIgnoreCase(IServer p0)
    {
        return 0;
    }

    public Object concat(String p0)
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public boolean equalsIgnoreCase(IServer p0)
    {
        return false;
    }

    public String getClassIdentifier()
    {
        return m_classIdentifier;
    }

    public IConnection[] getClientConnections()
    {
        return m_clientConnections;
    }

    public ISASClientConnection getConnectClient()
    {
        return m_connectClient;
    }

    public IGridServer getGridServer()
    {
        return m_gridServer;
    }

    public String getHost()
    {
        return m_host;
    }

    public String getID()
    {
        return m_iD;
    }

    public int getMajor()
    {
        return m_major;
    }

    public int getMinor()
    {
        return m_minor;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IServer getName()
    {
        return m_name;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public int getPort()
    {
        return m_port;
    }

    public String getProductName()
    {
        return m_productName;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public List getServerOptions(boolean p0, boolean p1, String p2)
    {
        return null;
    }

    public String getServerOptions(boolean p0, boolean p1) throws BadServerDefinitionException
    {
        return null;
    }

    public <T> IServer[] getSubComponents()
    {
        return m_subComponents;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void removeNotifyListener(AbstractPersistableObject p0)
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

    public void setServerContext(IServer p0)
    {
        m_serverContext = p0;
    }

    public void setServerParent(IServer p0)
    {
        m_serverParent = p0;
    }

    public Object toUpperCase()
    {
        return null;
    }

    public StringBuffer trim()
    {
        return null;
    }

}
