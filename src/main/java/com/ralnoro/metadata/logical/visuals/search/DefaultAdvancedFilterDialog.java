package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.SearchFilter;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The advanced filter dialog of a search: the filter components that subclasses add (keywords,
 * notes, ...) and, when shown, how the results are given. On OK the filters of the components are
 * made ({@link #getFilters()}); Reset shows the filters each component started with again.
 */
public abstract class DefaultAdvancedFilterDialog extends WAStandardDialog
{
    private static final long serialVersionUID = 1L;

    /** The filter components. */
    protected AdvancedFilterPanel _basePanel = new AdvancedFilterPanel();

    /** How the results are given. */
    protected ResultsConfigurationPanel _resultsPanel = new ResultsConfigurationPanel();

    /**
     * Changing this field directly doesn't lay the dialog out again;
     * setDisplayingResultsConfiguration does.
     */
    protected boolean m_displayingResultsConfiguration = true;

    /** The filters made at the last OK, or null before that. */
    protected List<SearchFilter> m_filters;

    private final JButton m_btnReset = new JButton();

    private final WAPanel m_mainPanel = new WAPanel();

    /**
     * @param sTitle the title of the dialog.
     * @param owner the dialog it is shown over.
     */
    public DefaultAdvancedFilterDialog(String sTitle, Dialog owner)
    {
        // Modal, so showing the dialog blocks until it is closed.
        super(owner, sTitle, true);
        Util.configureMnemonicForButton(m_btnReset, RB.getStringResource("Search.Advanced.Reset.txt"));
        // getResetAction is asked on every click, so a subclass override takes effect.
        m_btnReset.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                getResetAction().actionPerformed(e);
            }
        });
        layoutPanels();
        setMainPanel(m_mainPanel);
    }

    private void layoutPanels()
    {
        // Clears and rebuilds the panel, so it can run again when the results panel is shown or
        // hidden. The rows stay fixed at 0, 1 and 2, and row 1 stays empty while the results panel
        // is hidden.
        m_mainPanel.removeAll();
        m_mainPanel.setLayout(new GridBagLayout());
        // The filter components scroll and take all spare space. The results panel and the Reset
        // button keep their height.
        m_mainPanel.add(new JScrollPane(_basePanel), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        if (m_displayingResultsConfiguration)
            m_mainPanel.add(_resultsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        m_mainPanel.add(m_btnReset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        m_mainPanel.revalidate();
    }

    /**
     * Add a filter component, showing the filter it starts with.
     * @param panel the component.
     * @param startingFilter the filter, or null for none.
     */
    public void addFilterPanel(FilterComponentInterface panel, SearchFilter startingFilter)
    {
        _basePanel.addFilterPanel(panel, startingFilter);
        // The starting filter is shown at once and kept in the map for Reset.
        showFilter(panel, startingFilter);
    }

    /**
     * A component that can't show the filter is cleared instead, and no message is shown.
     */
    private static void showFilter(FilterComponentInterface panel, SearchFilter filter)
    {
        try
        {
            panel.setPreviousValues(filter);
        }
        catch (ServiceException e)
        {
            panel.resetValues();
        }
        catch (RemoteException e)
        {
            panel.resetValues();
        }
    }

    /**
     * @return the filters made from the components at the last OK, or null if OK was never chosen.
     */
    public List<SearchFilter> getFilters()
    {
        return m_filters;
    }

    public ResultsConfigurationPanel getResultsPanel()
    {
        return _resultsPanel;
    }

    public boolean isDisplayingResultsConfiguration()
    {
        return m_displayingResultsConfiguration;
    }

    /**
     * @param bDisplaying whether the dialog shows how the results are given.
     */
    public void setDisplayingResultsConfiguration(boolean bDisplaying)
    {
        // Lays out again only when the value changes.
        if (m_displayingResultsConfiguration != bDisplaying)
        {
            m_displayingResultsConfiguration = bDisplaying;
            layoutPanels();
        }
    }

    /**
     * @return what the Reset button does: each component shows the filter it started with again,
     *         and the results settings go back to theirs.
     */
    protected ActionListener getResetAction()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                for (Map.Entry<FilterComponentInterface, SearchFilter> entry : _basePanel.getFilterPanelMap().entrySet())
                    showFilter(entry.getKey(), entry.getValue());
                // The results settings are reset only while they are shown.
                if (isDisplayingResultsConfiguration())
                    _resultsPanel.resetValues();
            }
        };
    }

    public void setEditable(boolean bEditable)
    {
        // The filter components and the results panel are set here one by one.
        super.setEditable(bEditable);
        m_btnReset.setEnabled(bEditable);
        for (FilterComponentInterface panel : _basePanel.getFilterPanelMap().keySet())
            panel.setEditable(bEditable);
        _resultsPanel.setEditable(bEditable);
    }

    /**
     * Make the filters of the components; a component whose entry can't make a filter is told to
     * the user, and the dialog stays open.
     */
    public boolean validateData()
    {
        // The superclass check comes first; its refusal keeps the dialog open.
        if (!super.validateData())
            return false;
        // Built in a new list, so m_filters is replaced only when every component succeeds. A
        // refused OK keeps the filters of the last OK. A component that returns null adds no
        // filter.
        List<SearchFilter> filters = new ArrayList<SearchFilter>();
        for (FilterComponentInterface panel : _basePanel.getFilterPanelMap().keySet())
        {
            try
            {
                SearchFilter filter = panel.createFilter();
                if (filter != null)
                    filters.add(filter);
            }
            catch (ServiceException e)
            {
                MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch (RemoteException e)
            {
                MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        m_filters = filters;
        return true;
    }

}
