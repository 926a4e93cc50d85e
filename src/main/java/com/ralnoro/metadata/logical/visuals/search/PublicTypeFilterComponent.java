package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.PublicTypeFilter;
import com.ralnoro.services.information.search.SearchFilter;
import java.awt.Dimension;

/**
 * The public type filter component of the logical types.
 */
public class PublicTypeFilterComponent
{
    protected boolean m_editable;

    protected PublicTypeFilter m_previousValues;

    protected Dimension m_typeDimension;

    protected boolean m_typeScopeToFolders;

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

    public void setPreviousValues(PublicTypeFilter p0)
    {
        m_previousValues = p0;
    }

    public void setTypeDimension(Dimension p0)
    {
        m_typeDimension = p0;
    }

    public void setTypeScopeToFolders(boolean p0)
    {
        m_typeScopeToFolders = p0;
    }

}
