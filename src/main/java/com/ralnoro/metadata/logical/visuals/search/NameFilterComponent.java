package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.ObjectNameFilter;
import com.ralnoro.services.information.search.SearchFilter;

/**
 * The name filter component of the logical types.
 */
public class NameFilterComponent
{
    protected boolean m_editable;

    protected ObjectNameFilter m_previousValues;

    public SearchFilter createFilter()
    {
        return null;
    }

    public void resetValues()
    {
        
    }

    public void setEditable(boolean p0)
    {
        m_editable = p0;
    }

    public void setPreviousValues(ObjectNameFilter p0)
    {
        m_previousValues = p0;
    }

}
