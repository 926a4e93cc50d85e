package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Base implementation of {@link ITransformTemplate}.
 */
public class BaseTransformTemplate implements ITransformTemplate
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected String m_description;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected AbstractMultiplePortTransformModel m_portFactory;

    protected IGeneratedTransformPort[] m_ports;

    protected Collection m_reasonsIncomplete;

    protected int m_sourceMaximum;

    protected int m_sourceMinimum;

    protected int m_sourcePortCount;

    protected java.util.List m_sourcePortList;

    protected IGeneratedTransformPort[] m_sourcePorts;

    protected int m_targetMaximum;

    protected int m_targetMinimum;

    protected int m_targetPortCount;

    protected java.util.List m_targetPortList;

    protected IGeneratedTransformPort[] m_targetPorts;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseTransformTemplate(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void addSourcePort(ITransformPort p0)
    {
        if (m_sourcePortList == null)
            m_sourcePortList = new java.util.ArrayList();
        m_sourcePortList.add(p0);
    }

    public void addTargetPort(ITransformPort p0)
    {
        if (m_targetPortList == null)
            m_targetPortList = new java.util.ArrayList();
        m_targetPortList.add(p0);
    }

    public void addTargetPort(int p0, ITransformPort p1)
    {
        
    }

    public boolean canPortBeAdded(boolean p0)
    {
        return false;
    }

    public boolean canPortBeRemoved(boolean p0)
    {
        return false;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dispose()
    {
        
    }

    public int findInSourcePorts(IPhysicalTable p0)
    {
        return 0;
    }

    public int findInTargetPorts(IPhysicalTable p0)
    {
        return 0;
    }

    public ITransformPort<? super IDataObject> findSourcePort(String p0)
    {
        return null;
    }

    public Object findTargetPort(String p0)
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

    public IGeneratedTransformPort getNextAvailablePort(boolean p0)
    {
        return null;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Object getPortFactory()
    {
        return m_portFactory;
    }

    public int getPortIndex(ITransformPort p0)
    {
        return 0;
    }

    public IGeneratedTransformPort getPortToRemove(boolean p0)
    {
        return null;
    }

    public IGeneratedTransformPort[] getPorts()
    {
        return m_ports;
    }

    public Collection getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public int getSourceMaximum()
    {
        return m_sourceMaximum;
    }

    public int getSourceMinimum()
    {
        return m_sourceMinimum;
    }

    public int getSourcePortCount()
    {
        return m_sourcePortCount;
    }

    public IGeneratedTransformPort[] getSourcePorts()
    {
        return m_sourcePorts;
    }

    public int getTargetMaximum()
    {
        return m_targetMaximum;
    }

    public int getTargetMinimum()
    {
        return m_targetMinimum;
    }

    public int getTargetPortCount()
    {
        return m_targetPortCount;
    }

    public IGeneratedTransformPort[] getTargetPorts()
    {
        return m_targetPorts;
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

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void removeSourcePort(ITransformPort p0)
    {
        if (m_sourcePortList != null)
            m_sourcePortList.remove(p0);
    }

    public void removeTargetPort(ITransformPort p0)
    {
        if (m_targetPortList != null)
            m_targetPortList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setPortFactory(AbstractMultiplePortTransformModel p0)
    {
        m_portFactory = p0;
    }

    public void setSourceMaximum(int p0)
    {
        m_sourceMaximum = p0;
    }

    public void setTargetMaximum(int p0)
    {
        m_targetMaximum = p0;
    }

}
