package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.DateFilter;
import com.ralnoro.services.information.search.SearchFilter;

/**
 * The date filter component of the logical types.
 */
public class DateFilterComponent
{
    protected boolean m_editable;

    protected DateFilter m_previousValues;

    public DateFilterComponent(boolean p0)
    {
        
    }

    public SearchFilter createFilter()
    {
        return null;
    }

    public void loadInitialData()
    {
        
    }

    public void resetValues()
    {
        
    }

    public void setEditable(boolean p0)
    {
        m_editable = p0;
    }

    public void setPreviousValues(DateFilter p0)
    {
        m_previousValues = p0;
    }

}
