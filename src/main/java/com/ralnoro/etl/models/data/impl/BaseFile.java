package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.other.IServer;
import java.io.File;
import java.util.List;

/**
 * Base implementation of {@link IFile}.
 */
public class BaseFile extends AbstractPersistableObject implements IFile
{
    protected boolean m_changed;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_fileName;

    protected java.util.List m_producerTransformList;

    protected List m_refreshObjects;

    protected IServer m_server;

    protected ICodeSource m_userWrittenSourceCode;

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

    public void deletePropertiesAndPropertySetsFromOMR(OMRAdapter p0)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public com.ralnoro.metadata.remote.Property findProperty(OMRAdapter p0, Object p1, String p2, String p3, int p4)
    {
        return null;
    }

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public String getFileName()
    {
        return m_fileName;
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

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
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

    public void savePropertyToOMR(OMRAdapter p0, File p1, String p2, String p3, String p4, String p5, Object p6, int p7, int p8)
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

    public void undoableEditHappened(Object p0)
    {
        
    }

}
