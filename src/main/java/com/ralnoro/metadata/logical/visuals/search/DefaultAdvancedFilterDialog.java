package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.SearchFilter;
import java.awt.Dialog;
import java.util.List;

/**
 * The default advanced filter dialog of the logical types.
 */
public abstract class DefaultAdvancedFilterDialog
{
    protected Object _basePanel;

    protected Object _resultsPanel;

    protected boolean m_displayingResultsConfiguration;

    protected List<SearchFilter> m_filters;

    protected Object m_resultsPanel;

    public DefaultAdvancedFilterDialog(String p0, Dialog p1)
    {
        
    }

    public void addFilterPanel(KeywordsFilterComponent p0, Object p1)
    {
        
    }

    public void dispose()
    {
        
    }

    public boolean doDataExchange(boolean p0)
    {
        return false;
    }

    public List<SearchFilter> getFilters()
    {
        return m_filters;
    }

    public Object getResultsPanel()
    {
        return m_resultsPanel;
    }

    public boolean isDisplayingResultsConfiguration()
    {
        return m_displayingResultsConfiguration;
    }

    protected boolean onCancel()
    {
        return false;
    }

    public void show()
    {
        
    }

    public boolean validateData()
    {
        return false;
    }

}
