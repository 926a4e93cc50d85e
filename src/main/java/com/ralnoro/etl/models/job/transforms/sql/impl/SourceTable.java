package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * SourceTable
 */
public class SourceTable
{
    protected String id;

    protected String m_description;

    protected String m_name;

    public SourceTable(String p0, IModel p1)
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

}
