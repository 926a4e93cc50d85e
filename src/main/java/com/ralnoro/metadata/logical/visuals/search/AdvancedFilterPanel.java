package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.services.information.search.SearchFilter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The filter components of an advanced filter dialog, one under the other, each with the filter it
 * started with.
 */
public class AdvancedFilterPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the order of adding, which is the order of display, of reset and of making filters.
     * Each key must also be a Component, since it is cast at the add.
     */
    private final Map<FilterComponentInterface, SearchFilter> m_filterPanels =
        new LinkedHashMap<FilterComponentInterface, SearchFilter>();

    private final JPanel m_filler = new JPanel();

    public AdvancedFilterPanel()
    {
        setLayout(new GridBagLayout());
    }

    /**
     * Add a filter component (a Component) below the others.
     * @param panel the component.
     * @param startingFilter the filter it starts with, or null.
     */
    public void addFilterPanel(FilterComponentInterface panel, SearchFilter startingFilter)
    {
        m_filterPanels.put(panel, startingFilter);
        // The filler is moved below the newest row. Its weighty of 1.0 takes the spare height, so
        // the filter rows stay packed at the top.
        remove(m_filler);
        int row = m_filterPanels.size() - 1;
        add((Component) panel, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        add(m_filler, new GridBagConstraints(0, row + 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * @return the components, in the order added, with the filter each started with.
     */
    public Map<FilterComponentInterface, SearchFilter> getFilterPanelMap()
    {
        // The live map is returned, not a copy.
        return m_filterPanels;
    }

}
