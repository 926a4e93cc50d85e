package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.externalfile.impl.AbstractStructuredExternalFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseFile
 */
public class BaseFile extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.data.IFile
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_fileName;

    protected String m_joinSide;

    protected boolean m_new;

    protected String m_oMRType;

    protected Object m_object;

    protected IQuery m_objectContainer;

    protected java.util.List m_producerTransformList;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected IServer m_server;

    protected boolean m_undoSupported;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public static final String MISSING_VALUE_DELIMITER = "MISSING_VALUE_DELIMITER";

    public BaseFile(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList == null)
            m_consumerTransformList = new java.util.ArrayList();
        m_consumerTransformList.add(p0);
    }

    public void addProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList == null)
            m_producerTransformList = new java.util.ArrayList();
        m_producerTransformList.add(p0);
    }

    public boolean containsInConsumerTransforms(IDataTransform p0)
    {
        return false;
    }

    public boolean containsInProducerTransforms(IDataTransform p0)
    {
        return false;
    }

    public Object createIDForNewObject()
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public void deletePropertiesAndPropertySetsFromOMR(OMRAdapter p0)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public com.ralnoro.metadata.remote.Property findProperty(OMRAdapter p0, File p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public String getJoinSide()
    {
        return m_joinSide;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Object getObject()
    {
        return m_object;
    }

    public IObject getObjectContainer()
    {
        return m_objectContainer;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public IServer getServer()
    {
        return m_server;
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

    public boolean isNew()
    {
        return m_new;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        return null;
    }

    public void removeConsumerTransform(IDataTransform p0)
    {
        if (m_consumerTransformList != null)
            m_consumerTransformList.remove(p0);
    }

    public void removeProducerTransform(IDataTransform p0)
    {
        if (m_producerTransformList != null)
            m_producerTransformList.remove(p0);
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, String p2, boolean p3)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, File p1, String p2, String p3, String p4, String p5, String p6, int p7, int p8)
    {
        
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setJoinSide(String p0)
    {
        m_joinSide = p0;
    }

    public void setObjectContainer(IQuery p0)
    {
        m_objectContainer = p0;
    }

    public void setServer(IServer p0)
    {
        m_server = p0;
    }

    public void undoableEditHappened(AbstractStructuredExternalFile.SetNumericMissingValueUndoable p0)
    {
        
    }

}
