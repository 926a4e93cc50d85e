package com.ralnoro.console.searchview;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.TableAbstractColumn;
import com.ralnoro.console.folderview.visuals.TableColumnDescription;
import com.ralnoro.console.folderview.visuals.TableColumnIcon;
import com.ralnoro.console.folderview.visuals.TableColumnLastUpdated;
import com.ralnoro.console.folderview.visuals.TableColumnName;
import com.ralnoro.console.folderview.visuals.TableColumnType;
import com.ralnoro.console.folderview.visuals.TableItem;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.console.visuals.CustomConsoleViewInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.visuals.search.DefaultSearchPanel;
import com.ralnoro.metadata.logical.visuals.search.SearchEventListener;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This is the Search View
 */
public class SearchView implements CustomConsoleViewInterface, ConsoleChangeListener
{

	/** The console */
	protected ConsoleInterface m_console;

	// Search Panel
	protected DefaultSearchPanel m_searchPanel;

	/**
	 * Replaced, never cleared: createClearCustomTable and getCustomView each unregister the old
	 * table's metadata listener and remove it from the console before building a new one.
	 */
	protected ResultsTable m_searchTable;

	/**
	 * Rebuilt on every completed search. The clear table's columns are built over whatever list
	 * this field holds at that moment, which may be null.
	 */
	private Vector<TableItem>  _itemList;
	
	/**
	 * True until a search completes. While it is true, getCustomView hands back an empty table.
	 */
	private boolean m_clearSearch = true;

    /**
     * Set only by searchCompleted. getCustomView returns the current table unchanged while this is
     * false.
     */
    private boolean m_searchCompleted = false;
    
    /**
     * Filled in for each completed result set. It is stopped when the next search starts, so a
     * stale thread does not keep filling in old rows.
     */
    LocationColumnThread m_locThread = null;

	/**
	 * Constructor.
	 * @param console The console
	 */
    public SearchView(ConsoleInterface console)
    {
	    // The console must be set before this view registers as its listener. consoleChange and
	    // the focus listener both read it.
	    m_console = console;
		m_console.addConsoleListener(this);
    }

    /**
     * Unused.
     * @param parent   Unused.
     */
    public void cleanupChangeListeners(NodeInterface parent)
    {
    }

    /**
     * Retrieve an instance of the search panel
     * @return An instance of the search panel
     */
    public JComponent getComponent()
    {
        return m_searchPanel;
    }

    /**
     * Retrieve the console.
     * @return   The console.
     */
    public ConsoleInterface getConsole()
    {
        return m_console;
    }

    /**
     * Retrieve the display name of the tab
     * @return The Search tab's display name
     */
    public String getDisplayName()
    {
		// Uses the same resource key that initialize passes to setDisplayName, which ignores it.
		return RB.getStringResource("Common.Search.txt");
    }

    /**
     * Retrieve the view's index.
     * @return   The view's index.
     */
    public int getIndex()
    {
        // Fixed index 2; the focus listener compares the current view type against this same
        // value.
        return 2;
    }

    /**
     * Retrieve the view's name.
     * @return   The view's name.
     */
    public String getName()
    {
		return RB.getStringResource("Common.SearchView.txt");
    }

    /**
     * Retrieve the view's type
     * @return The view's type
     */
    public int getType()
    {
        // The focus listener only acts when ConsoleViewManager reports this view type, 2, as
        // current.
        return ConsoleViewInterface.SEARCH_VIEW;
    }

    /**
     * Initialize the Search View
     */
    public void initialize()
    {
		setName((RB.getStringResource("Common.SearchTab.txt")));
        setDisplayName(RB.getStringResource("Common.Search.txt"));
    }

    /**
     * Initialize the Search panel 
     */
    public void initSearchTab()
    {
        // The panel is built once and then kept. It is set back to null only by a soft reset
        // (event 4), so listeners are not added twice.
        if ( m_searchPanel == null )
        {
            m_searchPanel = new DefaultSearchPanel();
            m_searchPanel.addSearchListener(new SearchListener());
            m_searchPanel.addFocusListener(new SearchViewFocusListener());
            m_searchPanel.setSortSearchResults ( true );
        }

	  	// retrieve the search cubes in this view panel
		try 
		{
			// A failed load is reported to the user, but the panel is still laid out below, so the
			// tab stays usable.
			m_searchPanel.loadInitialData();
		} 
		catch (Exception e) 
		{
            // status text notification that something went wrong on initial load
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		
	  	// display all components on the search view panel
		m_searchPanel.layoutComponents();
	
	  	// set default Search button
		m_searchPanel.setSearchButtonAsDefaultButton();

    }

    /**
     * Unused.
     * @param component   Unused.
     */
    public void setComponent(JComponent component)
    {
    }

    /**
     * Unused.
     * @param displayName   Unused.
     */
    public void setDisplayName(String displayName)
    {
    }

    /**
     * Unused.
     * @param index   Unused.
     */
    public void setIndex(int index)
    {
    }

    /**
     * Unused.
     * @param name   Unused.
     */
    public void setName(String name)
    {
    }
    
    /**
	 * Gets the component that is displayed in the view's right side.
	 * 
	 * @return the right -side component
	 */
	public Component getRightSideComponent()
	{
		Component customTable;
		GridBagLayout gbl;
		GridBagConstraints gbc;

		JPanel panel = new JPanel();
		
		// Builds an empty results table on first use or after events 2 and 4 have cleared it.
		if (m_searchTable == null)
			m_searchTable = (ResultsTable)createClearCustomTable();
		// The table's component goes into a one-cell grid that fills the whole panel in both
		// directions.
		customTable = ( ( CustomViewInterface ) m_searchTable ).getComponent();

		gbl = new GridBagLayout();
		panel.setLayout(gbl);

		gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets ( 0, 0, 0, 0 );
		gbl.setConstraints(customTable, gbc);
		panel.add(customTable);

		// set the panel's background
		panel.setBackground(UIManager.getColor("List.background"));
		return panel;
	}

    
    /**
     * Called after console change 15. Returns an empty table while the results are cleared or the
     * search is still running, a no-results view when nothing matched, and otherwise a new table
     * of results.
     */
    public com.ralnoro.console.plugins.CustomViewInterface getCustomView()
    {
      	/* if a new search has been performed, clear the contents */
        if (m_clearSearch==true) 
        {
            // This also replaces m_searchTable, so results from the previous search are dropped.
            createClearCustomTable();
            return m_searchTable;
        }

    	List searchResultsList = null; 
    	TableAbstractColumn[] _columnModels = null;

        /* Skip this if the search is still running */
        if (m_searchCompleted==false)
        {   
        	// Returns the existing table, which may still show empty or old rows.
        	return m_searchTable;
        }

        // Both a null list and an empty list show the no-results view, with a count of 0 on the
        // status line.
        searchResultsList = m_searchPanel.getSearchResults();
        if ( searchResultsList == null  ||  searchResultsList.size() == 0)
        {
        	// Nothing is rebuilt here, so the previous m_searchTable and location thread are left
        	// as they are.
        	setResultsCountOnStatusLine(0);
            return new NoSearchResultsCustomView();           
        }
               
        // wrap each search result in a table item
        _itemList = new Vector<TableItem> ( );
        for (int i=0; i<searchResultsList.size(); i++)
        {	        
            // Each search result is expected to be a PublicObjectInterface; any other element
            // throws ClassCastException.
            PublicObjectInterface po = (PublicObjectInterface) searchResultsList.get(i);
            TableItem ti = new ResultsTableItem(po);
            _itemList.add(ti);
        }

        // sets the results count to be displayed on the status line
        setResultsCountOnStatusLine(searchResultsList.size());

        // Defines the columns that can be displayed in this custom view
        _columnModels = new TableAbstractColumn[TableAbstractColumn.NUMBER_OF_COLUMNS+1];
        // Array positions must match each column's getIndex; location is slot 5, matching
        // TableColumnLocation.COLUMN_INDEX_PATH.
        _columnModels[0] = new TableColumnIcon     ( null, _itemList );
        _columnModels[1] = new TableColumnName     ( null, _itemList );
        _columnModels[2] = new TableColumnDescription     ( null, _itemList );
        _columnModels[3] = new TableColumnType     ( null, _itemList );
        _columnModels[4] = new TableColumnLastUpdated     ( null, _itemList );
        // Kept in a local so the background thread can fill location values into this exact column
        // instance.
        TableColumnLocation pathColumn = new TableColumnLocation ( null, _itemList );
        _columnModels[5] = pathColumn;

		// clean up old listener
		if ( m_searchTable != null )
		{
			// Detach the old table before replacing it, so listeners do not pile up across
			// searches.
			m_searchTable.unregisterMetadataListener();
			m_console.removeConsoleListener ( m_searchTable );
		}
        m_searchTable = new ResultsTable ( m_console,
                                      _columnModels,
                                      TableAbstractColumn.NUMBER_OF_COLUMNS+1,                                  
                                      _itemList,
                                      "com.ralnoro.console.searchView.SearchResultsTable" );

		// hide the row header
		CustomTableInterface customTable = 
			( CustomTableInterface ) m_searchTable.getComponent();
		// Results show without row numbers.
		customTable.setRowHeaderVisible( false );
        // fill in the location column in the background
        ServerInterface server = Workspace.getWorkspace().getMetadataServer();
        // The location column starts out blank (""), and this thread fills it in afterwards from
        // the metadata server.
        m_locThread = new LocationColumnThread(pathColumn, server, m_searchTable, searchResultsList, _columnModels);
        m_locThread.start();        
        return m_searchTable;
    } 
    
	/**
	 * Builds an empty results table and installs it as m_searchTable, releasing the previous one.
	 * Its columns are given _itemList, not the empty local list passed to the table.
	 */
	private com.ralnoro.console.plugins.CustomViewInterface createClearCustomTable()
    {
    	Vector<TableItem>  itemList = new Vector<TableItem> ( );
        TableAbstractColumn[] _columnModels = new TableAbstractColumn[TableAbstractColumn.NUMBER_OF_COLUMNS+1];
        _columnModels[0] = new TableColumnIcon     ( null, _itemList );
        _columnModels[1] = new TableColumnName     ( null, _itemList );
        _columnModels[2] = new TableColumnDescription     ( null, _itemList );
        _columnModels[3] = new TableColumnType     ( null, _itemList );
        _columnModels[4] = new TableColumnLastUpdated     ( null, _itemList );
        _columnModels[5] = new TableColumnLocation ( null, _itemList );
        
		// clean up old listener
		if ( m_searchTable != null )
		{
			// Same listener cleanup as in getCustomView, so only one table is ever registered.
			m_searchTable.unregisterMetadataListener();
			m_console.removeConsoleListener ( m_searchTable );
		}
        m_searchTable = new ResultsTable ( m_console,
                                      _columnModels,
                                      TableAbstractColumn.NUMBER_OF_COLUMNS+1,                                  
                                      itemList,
                                      "com.ralnoro.console.searchView.SearchResultsTable" );
        return m_searchTable;
    }
    
    /**
     * Search listener class that waits for search to begin and completed events. 
     */
    private class SearchListener implements SearchEventListener
    {
        /**
         * Does nothing: m_clearSearch and m_searchCompleted keep whatever searchStarted set.
         */
        public void searchCanceled()
        {
        }
    
        public void searchCompleted(List<PublicObjectInterface> objects)
        {			
			// Both flags must be set before firing event 15, so getCustomView builds the results
			// table.
			m_clearSearch=false; /* allow the list to be displayed */
			m_searchCompleted = true;
			// The wait cursor covers the synchronous console change, during which the result table
			// is built.
			Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
			
			MainConsole console = 
				(MainConsole) ConsoleViewManager.getConsole();			
			console.fireConsoleChange(ConsoleChangeEvent.VIEW_SHOULD_CHANGE);				

			Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    
        public void searchStarted()
        {
        	// Makes getCustomView return an empty table until this search completes.
        	m_clearSearch=true; /* clear the Metadata list for this search */
        	m_searchCompleted = false;

			MainConsole console = 
				(MainConsole) ConsoleViewManager.getConsole();
			
			// Stops a location thread left over from the previous result set, before the view is
			// refreshed.
			if(m_locThread != null)
			{
				if(m_locThread.isActive())
					m_locThread.stopThread();
			}
			console.fireConsoleChange(ConsoleChangeEvent.VIEW_SHOULD_CHANGE);				
        }
    }
    
    /**
     * Updates the console's selection, toolbar and status line when the search panel gains focus.
     */
    class SearchViewFocusListener implements FocusListener
	{		
		MainConsole console = null;
		public SearchViewFocusListener()
		{
			// Assumes the console passed to the constructor is a MainConsole; any other type
			// throws ClassCastException here.
			console = (MainConsole) SearchView.this.m_console;	
		}
		
		public void focusGained (FocusEvent pevent)
		{
			console.checkIServerStatus();
			// Does nothing further unless the search view (type 2) is the current view.
			if (ConsoleViewManager.getCurrentViewType( ) != ConsoleViewInterface.SEARCH_VIEW)
			{
				return;
			}
			console.setViewLastSelected (ConsoleViewInterface.SEARCH_VIEW);
			console.setTreeLastSelected (true);
			// Without a default repository, the toolbar and status line are left as they are.
			if ( m_console.getDefaultRepository() == null )
			{
				return;
			}
				
			// Rebuilds the toolbar with no actions only once per focus gain; focusLost resets the
			// flag.
			if (!console.getToolBarUpdated())
			{
				List<Action> actionList = new ArrayList<Action>();
				console.updateToolBar(actionList);
				console.updateMenuBar( true );
			}
				
			console.setStatusLineText("");
		}
			
		public void focusLost (FocusEvent e)
		{
			console.setToolBarUpdated(false);
		}
	}

    /**********************************************************************
     * Handles Console Change events for which the Search View needs to be aware
     */
  	public void consoleChange(ConsoleChangeEvent event)
  	{
  		// Other event types are ignored.
  		switch ( event.getEventType() )
  		{
    		case 2:
    		{
    			// search view must  reinitialize table to clear any server based data
    			m_searchTable = null;
    			// Event 2 drops the table, so the next getRightSideComponent builds a new empty
    			// one.
    			m_clearSearch = true;
    		}
    		break;
    		
      		// Event 4 drops the panel as well, so the next initSearchTab builds a new one.
      		case 4:
      		{
      			// clear all data for soft reset.
    			m_searchPanel = null;
    			m_searchTable = null;
      		}
      		break;
      		
      		case 13:
      		{
      			// Event 13 makes getCustomView keep returning the current table until another
      			// search completes.
      			m_searchCompleted = false; 
      		}
      		break;
      	}
  	}
  	/******************************************************
  	 * Displays the results count in status line
  	 */
  	public void setResultsCountOnStatusLine(int numberOfObjects)
  	{
        // The count is put into a format string from the resource bundle.
        String objCnt =
			UtilMisc.getMessage(RB.getStringResource("SearchView.ObjectCountLabel.fmt.txt"), numberOfObjects);             
  		m_console.setStatusLineText (objCnt);
  	}
	/**
	 * To clear the search table data.
	 */
	public void clearSearchTable(){
		// Same state as the start of a search, followed by a refresh through event 15.
		m_clearSearch = true;
		m_searchCompleted = false;
		MainConsole console = (MainConsole) ConsoleViewManager.getConsole();
		console.fireConsoleChange(ConsoleChangeEvent.VIEW_SHOULD_CHANGE);
	}


}
