package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IDataObject;

/**
 * DVPortDescriptionModel
 */
public class DVPortDescriptionModel
{
    protected IDataObject m_object;

    public IObject getObject()
    {
        return m_object;
    }

    public void setObject(IDataObject p0)
    {
        m_object = p0;
    }

}
