package com.ralnoro.etl.models.job.transforms.scd.impl;

import com.ralnoro.etl.models.data.IDataObject;

/**
 * SCDType1PortDescriptionModel
 */
public class SCDType1PortDescriptionModel
{
    protected boolean m_empty;

    protected IDataObject m_object;

    public <T> T getObject()
    {
        return (T) m_object;
    }

    public boolean isEmpty()
    {
        return m_empty;
    }

    public void setObject(IDataObject p0)
    {
        m_object = p0;
    }

}
