package com.ralnoro.etl.models.job.transforms.comparetables.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IDataObject;

/**
 * CompareTablesPortDescriptionModel
 */
public class CompareTablesPortDescriptionModel
{
    protected boolean m_empty;

    protected IDataObject m_object;

    public IObject getObject()
    {
        return m_object;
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
