package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.lookup.LookupTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * AbstractParametersContainer
 */
public abstract class AbstractParametersContainer
{
    protected boolean m_changed;

    protected String m_description;

    protected String m_iD;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected Object m_oMIUtil;

    protected Object m_privateNote;

    protected java.util.List m_producerTransformList;

    protected PromptGroupInterface m_promptGroup;

    protected IPromptModel m_promptModel;

    protected List m_refreshObjects;

    protected int m_transformVersion;

    protected boolean m_undoSupported;

    public AbstractParametersContainer(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(LookupTransformModel p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void createComplexMetadataObject(MdObjectStore p0, Object p1, String p2, String p3, String p4, Object p5)
    {
        
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public Object findProperty(OMRAdapter p0, Prototype p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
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

    public Object getOMIUtil()
    {
        return m_oMIUtil;
    }

    public Object getPrivateNote()
    {
        return m_privateNote;
    }

    public PromptGroupInterface getPromptGroup() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
    {
        return m_promptGroup;
    }

    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public int getTransformVersion()
    {
        return m_transformVersion;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void removeNotifyListener(LookupTransformModel p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void undoableEditHappened(AbstractDataObject.SetChangedNodeIdUndoable p0)
    {
        
    }

}
