package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IDataObjectPlacements;
import java.util.ArrayList;
import java.util.List;

/**
 * The placements of one data object on the job's diagram, one for each node that shows it.
 */
public class DataObjectPlacements implements IDataObjectPlacements
{
    protected boolean m_changed;

    protected String m_dataObjectName;

    protected List<UIPlacement> m_uIPlacements = new ArrayList<UIPlacement>();

    public String getDataObjectName()
    {
        return m_dataObjectName;
    }

    public List<UIPlacement> getUIPlacements()
    {
        return m_uIPlacements;
    }

    /**
     * @return true when the set, or any of its placements, changed since it was loaded or saved.
     */
    public boolean isChanged()
    {
        // The set's own flag is checked first. Otherwise any placement that changed, such as a
        // moved node, marks the whole set changed.
        if (m_changed) return true;
        for (UIPlacement placement : m_uIPlacements)
        {
            if (placement.isChanged()) return true;
        }
        return false;
    }

    /**
     * Sets the changed state of the set and of each of its placements.
     */
    public void setChanged(boolean changed)
    {
        // Clearing has to reach each placement as well. A placement starts out changed, so without
        // this isChanged would stay true after a save.
        m_changed = changed;
        for (UIPlacement placement : m_uIPlacements)
        {
            placement.setChanged(changed);
        }
    }

    public void setDataObjectName(String dataObjectName)
    {
        m_dataObjectName = dataObjectName;
        // Renaming sets only the set's own flag and leaves the placements' flags as they are.
        m_changed = true;
    }

}
