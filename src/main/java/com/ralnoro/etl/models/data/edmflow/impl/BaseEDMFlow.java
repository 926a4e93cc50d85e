package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.edmflow.IEDMFlow;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataTransform;
import java.util.List;

/**
 * Base implementation of {@link IEDMFlow}.
 */
public class BaseEDMFlow extends AbstractPersistableObject implements IEDMFlow
{
    protected java.util.List m_consumerTransformList;

    protected IDataTransform[] m_consumerTransforms;

    protected java.util.List m_producerTransformList;

    protected List m_refreshObjects;

    protected ICodeSource m_userWrittenSourceCode;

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

    public <T> IDataTransform[] getConsumerTransforms()
    {
        return m_consumerTransforms;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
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

}
