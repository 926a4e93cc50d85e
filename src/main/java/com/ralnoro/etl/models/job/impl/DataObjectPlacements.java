package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IDataObjectPlacements;
import java.util.List;

/**
 * The data object placements of the ETL models.
 */
public class DataObjectPlacements implements IDataObjectPlacements
{
    protected boolean m_changed;

    protected String m_dataObjectName;

    protected List<UIPlacement> m_uIPlacements;

    public String getDataObjectName()
    {
        return m_dataObjectName;
    }

    public List<UIPlacement> getUIPlacements()
    {
        return m_uIPlacements;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDataObjectName(String p0)
    {
        m_dataObjectName = p0;
    }

}
