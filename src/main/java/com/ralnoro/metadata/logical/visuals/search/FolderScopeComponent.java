package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.metadata.PathUrl;

/**
 * The folder scope component of the logical types.
 */
public class FolderScopeComponent
{
    protected boolean m_editable;

    protected Object m_recursiveFlag;

    protected PathUrl m_selectedPathUrl;

    public void addPropertyChangeListener(String p0, PublicTypeFilterComponent p1)
    {
        
    }

    public Object getRecursiveFlag()
    {
        return m_recursiveFlag;
    }

    public PathUrl getSelectedPathUrl()
    {
        return m_selectedPathUrl;
    }

    public void removePropertyChangeListener(String p0, PublicTypeFilterComponent p1)
    {
        
    }

    public void setEditable(boolean p0)
    {
        m_editable = p0;
    }

    public void setPreviousValues(PathUrl p0, boolean p1)
    {
        
    }

}
