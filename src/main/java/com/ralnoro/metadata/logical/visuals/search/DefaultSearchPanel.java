package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.console.searchview.SearchView;
import java.util.List;

/**
 * The default search panel of the logical types.
 */
public class DefaultSearchPanel extends SearchView
{
    protected java.util.List m_focusListenerList;

    protected java.util.List m_searchListenerList;

    protected List m_searchResults;

    public void addFocusListener(SearchView.SearchViewFocusListener p0)
    {
        if (m_focusListenerList == null)
            m_focusListenerList = new java.util.ArrayList();
        m_focusListenerList.add(p0);
    }

    public void addSearchListener(SearchView.SearchListener p0)
    {
        if (m_searchListenerList == null)
            m_searchListenerList = new java.util.ArrayList();
        m_searchListenerList.add(p0);
    }

    public List getSearchResults()
    {
        return m_searchResults;
    }

    public void layoutComponents()
    {
        
    }

    public void loadInitialData()
    {
        
    }

    public void setSearchButtonAsDefaultButton()
    {
        
    }

    public Object setSortSearchResults(boolean p0)
    {
        return null;
    }

}
