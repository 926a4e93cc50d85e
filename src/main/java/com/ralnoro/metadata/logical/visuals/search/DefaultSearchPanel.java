/*
 * Runs a search from the values of the folder, name, type and date components plus any filters
 * kept from the advanced dialog, all against the workspace's metadata server. layoutComponents
 * places the components once, and loadInitialData fills the type and date choices. Pressing Search
 * notifies each listener that the search started, and later notifies it that the search completed
 * with the results or was canceled. The advanced dialog receives the filters kept so far, and its
 * OK result replaces them. Results can be sorted by name before they are stored and passed on.
 */
package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.search.Search;
import com.ralnoro.services.information.search.SearchFilter;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The search panel of the console's search view: the folder, name, types and dates to search for,
 * more filters in an advanced dialog, and a Search button. A search runs on the workspace's
 * metadata server; its listeners are told when it starts and what it found.
 */
public class DefaultSearchPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final FolderScopeComponent m_folderComponent = new FolderScopeComponent();

    private final NameFilterComponent m_nameComponent = new NameFilterComponent();

    private final PublicTypeFilterComponent m_typeComponent = new PublicTypeFilterComponent();

    private final DateFilterComponent m_dateComponent = new DateFilterComponent(true);

    private final JButton m_btnSearch = new JButton();

    private final JButton m_btnAdvanced = new JButton();

    /**
     * Each notification walks over a copy of this list, so a listener can add listeners while it
     * is being notified.
     */
    private final List<SearchEventListener> m_searchListenerList = new ArrayList<SearchEventListener>();

    /** The filters chosen in the advanced dialog, or null. */
    private List<SearchFilter> m_advancedFilters;

    /**
     * This field is replaced only when a search succeeds, so a failed search leaves the earlier
     * results here.
     */
    private List<PublicObjectInterface> m_searchResults;

    private boolean m_bSortSearchResults;

    /**
     * This flag guards layoutComponents, because a second call would add every component to the
     * grid again.
     */
    private boolean m_bLaidOut;

    public DefaultSearchPanel()
    {
        // The type component listens for the folder component's scopeToFolder property changes.
        m_folderComponent.addPropertyChangeListener("scopeToFolder", m_typeComponent);
        Util.configureMnemonicForButton(m_btnSearch, RB.getStringResource("Search.Button.txt"));
        Util.configureMnemonicForButton(m_btnAdvanced, RB.getStringResource("Search.Advanced.Button.txt"));
        m_btnSearch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                search();
            }
        });
        m_btnAdvanced.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openAdvancedDialog();
            }
        });
    }

    public void addSearchListener(SearchEventListener listener)
    {
        m_searchListenerList.add(listener);
    }

    /**
     * @return the results of the last search, or null before one completed.
     */
    public List<PublicObjectInterface> getSearchResults()
    {
        return m_searchResults;
    }

    /**
     * @param bSort whether results are sorted by name (ignoring case).
     */
    public void setSortSearchResults(boolean bSort)
    {
        m_bSortSearchResults = bSort;
    }

    /**
     * Fill the choices of the components: the types and the dates.
     */
    public void loadInitialData() throws ServiceException, RemoteException, LogicalTypeException
    {
        // Exceptions from loading the types reach the caller. The date choices are filled only if
        // the types loaded without an exception.
        m_typeComponent.loadInitialData();
        m_dateComponent.loadInitialData();
    }

    /**
     * Place the components (once).
     */
    public void layoutComponents()
    {
        if (m_bLaidOut)
            return;
        m_bLaidOut = true;
        setLayout(new GridBagLayout());
        int row = 0;
        // Only the type component gets vertical weight and fills both directions. The others
        // stretch across the width only.
        for (JPanel c : new JPanel[] { m_folderComponent, m_nameComponent, m_typeComponent, m_dateComponent })
        {
            add(c, new GridBagConstraints(0, row++, 2, 1, 1.0, c == m_typeComponent ? 1.0 : 0.0,
                GridBagConstraints.NORTHWEST, c == m_typeComponent ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        }
        // The Advanced button stays at the left. The Search button's column takes the spare width
        // and is anchored to the north-east, which keeps that button at the right edge.
        add(m_btnAdvanced, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
        add(m_btnSearch, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
    }

    /**
     * Make the Search button the default button of the window the panel is in.
     */
    public void setSearchButtonAsDefaultButton()
    {
        // There is no root pane until the panel sits in a window, and then nothing is set, so this
        // call is needed after the panel has been added.
        JRootPane root = SwingUtilities.getRootPane(this);
        if (root != null)
            root.setDefaultButton(m_btnSearch);
    }

    private void openAdvancedDialog()
    {
        Window owner = SwingUtilities.getWindowAncestor(this);
        // The owner is passed only when the enclosing window is a Dialog, otherwise null. The kept
        // filters are passed so that the dialog shows them.
        AdvancedDialog dialog = new AdvancedDialog(RB.getStringResource("Search.Advanced.Title.txt"),
            owner instanceof Dialog ? (Dialog) owner : null, m_advancedFilters);
        dialog.show();
        // Only an OK that produced filters replaces the kept ones. Cancel keeps the earlier
        // filters.
        if (dialog.getReturnValue() == AdvancedDialog.OK && dialog.getFilters() != null)
            m_advancedFilters = dialog.getFilters();
        dialog.dispose();
    }

    /**
     * Build the search from the components and run it on the workspace's metadata server.
     */
    private void search()
    {
        // Listeners hear searchStarted before the search is built, so any failure after this point
        // is answered with searchCanceled.
        for (SearchEventListener l : new ArrayList<SearchEventListener>(m_searchListenerList))
            l.searchStarted();
        try
        {
            Search search = new Search();
            // Filters are added in the order name, type, date, and then the advanced ones. A
            // component that returns null adds nothing.
            for (FilterComponentInterface c : new FilterComponentInterface[] { m_nameComponent, m_typeComponent, m_dateComponent })
            {
                SearchFilter filter = c.createFilter();
                if (filter != null)
                    search.addFilter(filter);
            }
            if (m_advancedFilters != null)
                for (SearchFilter filter : m_advancedFilters)
                    search.addFilter(filter);
            search.setFolderScope(m_folderComponent.getSelectedPathUrl(), Boolean.valueOf(m_folderComponent.getRecursiveFlag()));

            ServerInterface server = Workspace.getWorkspace().getMetadataServer();
            List<PublicObjectInterface> results = new ArrayList<PublicObjectInterface>();
            // Each element the server returns is cast to PublicObjectInterface.
            for (Object o : server.search(search))
                results.add((PublicObjectInterface) o);
            if (m_bSortSearchResults)
                sortByName(results);
            m_searchResults = results;
        }
        catch (Exception e)
        {
            // Any exception thrown while building or running the search shows its message and ends
            // with searchCanceled, and the stored results stay as they were.
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
            for (SearchEventListener l : new ArrayList<SearchEventListener>(m_searchListenerList))
                l.searchCanceled();
            return;
        }
        // searchCompleted is called only after the new results are stored, so getSearchResults
        // returns them during the callback.
        for (SearchEventListener l : new ArrayList<SearchEventListener>(m_searchListenerList))
            l.searchCompleted(m_searchResults);
    }

    /**
     * Each name is read once before sorting. A name that throws or is null counts as "", and an
     * empty name sorts before any non-empty name.
     */
    private static void sortByName(List<PublicObjectInterface> results)
    {
        final List<String> names = new ArrayList<String>();
        final List<PublicObjectInterface> objects = new ArrayList<PublicObjectInterface>(results);
        for (PublicObjectInterface po : objects)
        {
            String sName;
            try
            {
                sName = po.getName();
            }
            catch (Exception e)
            {
                sName = "";
            }
            names.add(sName == null ? "" : sName);
        }
        Collections.sort(results, new Comparator<PublicObjectInterface>()
        {
            public int compare(PublicObjectInterface a, PublicObjectInterface b)
            {
                // An object's name is found through its position in the snapshot, using indexOf,
                // which matches by equals.
                return names.get(objects.indexOf(a)).compareToIgnoreCase(names.get(objects.indexOf(b)));
            }
        });
    }

    /**
     * The advanced filters of the search view: keywords, notes, extended attributes and
     * responsibilities.
     */
    private static class AdvancedDialog extends DefaultAdvancedFilterDialog
    {
        private static final long serialVersionUID = 1L;

        AdvancedDialog(String sTitle, Dialog owner, List<SearchFilter> previous)
        {
            super(sTitle, owner);
            // The results configuration is hidden before any components are added.
            setDisplayingResultsConfiguration(false);
            // Each component starts with the first kept filter of its own class. Null, when there
            // is none, makes showFilter reset that component.
            addFilterPanel(new KeywordsFilterComponent(), find(previous, com.ralnoro.services.information.search.KeywordFilter.class));
            addFilterPanel(new NotesFilterComponent(), find(previous, com.ralnoro.services.information.search.NotesFilter.class));
            addFilterPanel(new ExtendedAttributesFilterComponent(),
                find(previous, com.ralnoro.services.information.search.ExtendedAttributesFilter.class));
            addFilterPanel(new ResponsibilitiesFilterComponent(),
                find(previous, com.ralnoro.services.information.search.ResponsibilitiesFilter.class));
        }

        /**
         * Returns null for a null list or when no filter is an instance of the class.
         */
        private static SearchFilter find(List<SearchFilter> filters, Class<?> kind)
        {
            if (filters != null)
                for (SearchFilter f : filters)
                    if (kind.isInstance(f))
                        return f;
            return null;
        }
    }

}
