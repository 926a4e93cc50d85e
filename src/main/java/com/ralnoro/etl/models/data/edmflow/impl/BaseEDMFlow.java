package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseEDMFlow
 */
public class BaseEDMFlow extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.data.edmflow.IEDMFlow
{
    protected boolean m_complete;

    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected String m_joinSide;

    protected String m_oMRType;

    protected Object m_object;

    protected IQuery m_objectContainer;

    protected java.util.List m_producerTransformList;

    protected List m_reasonsIncomplete;

    protected List m_refreshObjects;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseEDMFlow(String p0, IModel p1)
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

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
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

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setJoinSide(String p0)
    {
        m_joinSide = p0;
    }

    public void setObjectContainer(IQuery p0)
    {
        m_objectContainer = p0;
    }

}
