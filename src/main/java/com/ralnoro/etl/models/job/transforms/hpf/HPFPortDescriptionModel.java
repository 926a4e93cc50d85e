package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.data.IPhysicalTable;

/**
 * HPFPortDescriptionModel
 */
public class HPFPortDescriptionModel
{
    protected IPhysicalTable m_object;

    public void setObject(IPhysicalTable p0)
    {
        m_object = p0;
    }

}
