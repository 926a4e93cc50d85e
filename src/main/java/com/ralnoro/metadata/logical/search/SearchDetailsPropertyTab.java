package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.visuals.search.DateFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.DefaultAdvancedFilterDialog;
import com.ralnoro.metadata.logical.visuals.search.FolderScopeComponent;
import com.ralnoro.metadata.logical.visuals.search.NameFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.PublicTypeFilterComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.search.DateFilter;
import com.ralnoro.services.information.search.ExtendedAttributesFilter;
import com.ralnoro.services.information.search.KeywordFilter;
import com.ralnoro.services.information.search.NotesFilter;
import com.ralnoro.services.information.search.ObjectNameFilter;
import com.ralnoro.services.information.search.PublicTypeFilter;
import com.ralnoro.services.information.search.ResponsibilitiesFilter;
import com.ralnoro.services.information.search.ResultDetails;
import com.ralnoro.services.information.search.Search;
import com.ralnoro.services.information.search.SearchFilter;
import com.ralnoro.services.information.search.SearchFolder;
import com.ralnoro.services.information.search.SearchUtility;
import com.ralnoro.services.information.search.SortOrder;
import com.ralnoro.swing.visuals.LabelView;
import com.ralnoro.swing.visuals.UnderlineIcon;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.AutoSizingGridLayout;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.WAPropertyTab;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Panel for the Search properties tab
 */
public class SearchDetailsPropertyTab extends WAPropertyTab 
{
    
    private static final long serialVersionUID = 3554147465288694110L;
    
    // LABEL VARIABLES
    
    /** The panel displaying the Header */
    private JPanel                     _headerPanel;   

    /** The label for the header panel */
    private LabelView                  _headerLabel;

    /** The button for reseting the data to its previous values */
    private JButton                    _headerResetButton;
    
    // NAME OBJECT FILTER COMPONENT VARIABLES
    
    /** Stores the original name filter as provided by the Search */
    private ObjectNameFilter _startingNameFilter = null;
    
    /** The name filter component that contains the UI configuration details */
    private NameFilterComponent nameComponent;
    
    // PUBLIC TYPE FILTER COMPONENT VARIABLES
    
    /** The type filter component that contains the UI configuration details */
    private PublicTypeFilterComponent       ptfComponent;
    
    /** Stores the original type filter as provided by the Search */
    private PublicTypeFilter _startingTypeFilter = null;
    
    /** Indicates whether the data has already been loaded in */
    private boolean        _previouslyLoaded = false;
    
    // DATE FILTER COMPONENT VARIABLES
    
    /** The date filter component that contains the UI configuration details */
    private DateFilterComponent           dateComponent;
    
    /** Stores the original Date filter as provided by the Search */
    private DateFilter _startingDateFilter = null;
    
    // RESPONSIBLE FILTER COMPONENT VARIABLES
    
    /** Stores the original Responibilities filter as provided by the Search */
    private ResponsibilitiesFilter _startingResponsibleFilter = null;
    
    // KEYWORD FILTER COMPONENT VARIABLES 
    
    /** Stores the original Keywords filter as provided by the Search */
    private KeywordFilter _startingKeywordFilter = null;
    
    // NOTE FILTER COMPONENT VARIABLES 
    
    /** Stores the original Notes filter as provided by the Search */
    private NotesFilter _startingNotesFilter = null;
    
    // EXTENDED ATTRIBUTES FILTER COMPONENT VARIABLES
    
    /** Stores the original Extended Attributes filter as provided by the Search */
    private ExtendedAttributesFilter _startingExtAttrFilter = null;
    
    // FOLDER SCOPE COMPONENT VARIABLES
    
    /** The folder component that contains the UI configuration details */
    private FolderScopeComponent                folderComponent;
    
    /** Stores the original folder scope as provided by the SearchFolder */
    private PathUrl _startingFolderUrl = null;
    
    // ADVANCED DIALOG VARIABLES
    
    /** The advanced find dialog panel for the UI that is launched */
    protected DefaultAdvancedFilterDialog                  _advancedFilterDialog;
    
    /**  List of search filters associated with the advanced dialog. */
    List<SearchFilter>               _advancedFilters = null;
    
    /** Indicates if the advanced filter dialog was opened */
    private boolean                  _openAdvancedDialog = false;
    
    /** List of keywords associated with the advanced dialog. */
    private List<String> _keywords = null;
    
    /** Responsible party name associated with the advanced dialog. */
    private String _rpName = null;
    
    /** Responsible party role associated with the advanced dialog. */
    private String _rpRole = null;
    
    /** List of notes associated with the advanced dialog. */
    private List<String> _notes = null;
    
    /** Map of extended attributes associated with the advanced dialog. */
    Map<String, String>              _extAttrs = null;
	
    // RESULTS CONFIGURATION VARIABLES
    
    /** Stores the original result limit as provided by the Search*/
    private ResultDetails.ResultLimit _resultLimit;
    
    /** Stores the updated result limit as provided by the Advanced dialog*/
    private ResultDetails.ResultLimit _updatedResultLimit = null;
    
    /** Stores the original sort order as provided by the Search*/
    private SortOrder[]               _order;
    
    /** Stores the updated sort order as provided by the Advanced dialog*/
    private SortOrder[]               _updatedOrder = null;
	
    // SEARCH VARIABLES
    
    /** Instance of the search folder object being displayed */
    private SearchFolder              m_searchObj;
    
    /** Contains the current search from Search Folder object */
    private Search           _search;
    
    /** Contains the original filter list retrieved from the current Search */
    private List<SearchFilter> _filtersList;
    
    /** Contains the changed filter list retrieved from the current Search */
    private List<SearchFilter> _updatedFiltersList;
    
    // FOLDER SCOPE VARIABLES
    
    /** Contains the original folder scope indicator as provided by the SearchFolder */  
    private boolean                   _startingRecursiveSearch;
    
    /** The server used to validate the search criteria */
    private ChildServerInterface _server;
	
    /** The button for launching the advanced find dialog */
    private JButton                    _advancedButton;
	
    /** The advanced find dialog for the UI that is launched */
    private SearchAdvancedFilterDialog            _advancedDialog;
    
	/** Indicates the tab's editable state */
	protected boolean  isEditable = true;
	
	/** The logical object associated with this tab */
	LogicalObjectInterface m_LogicalObject = null;
	
	/** Indicates a search refresh is require when closing the dialog */
        protected boolean refreshSearch = false;
	
	
	/** Constructor
	 * 
	 * @param server The service instance reference
	 * @param searchObj The search folder associated with this tab
	 * @param loi The logical object associated with this tab
	 */
	public SearchDetailsPropertyTab(
			ChildServerInterface server, 
			SearchFolder searchObj, LogicalObjectInterface loi) 
	{
		// The fields are set before initialize and layoutWidgets run, since those build the
		// widgets; the Search itself is only read on the first load from the model.
		m_searchObj = searchObj;
		m_LogicalObject = loi;
		_server = server;
		initialize();
		layoutWidgets();
		// set the properties context help id
		setHelpProduct("searchview");
		setHelpTopic("search_criteria");
	}
	
	

	/** Initializes the panel widgets */
	protected void initialize() {
		
		// Create the name component for name filters
		nameComponent = new NameFilterComponent();
		
		// Create the type component for public type filters
		ptfComponent = new PublicTypeFilterComponent();
		// Fixed preferred size, 450 by 100 pixels, for the type list area of the type component.
		ptfComponent.setTypeDimension(new Dimension(450, 100));
		// Create the date component for date filters
		dateComponent = new DateFilterComponent(true);
		
		// Create the folder scope component 
		folderComponent = new FolderScopeComponent();
		
		// Listen for changes to the folder scope and notify the type scope component
		folderComponent.addPropertyChangeListener("scopeToFolder", ptfComponent);
		
		// Create and add launch button, load in the button label 
		_advancedButton = new JButton();
		Util.configureMnemonicForButton(_advancedButton, 
				RB.getStringResource("SearchDetailsTab.AdvancedButtonLabel.txt")); //$NON-NLS-1$
		_advancedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOpenAdvancedDialog();
			}
		});
	}
	
	/** Add the created widgets to the panel UI */
    protected void layoutWidgets()
    {
    	super.layoutWidgets();
    	
        // set up the header panel first
        configureHeaderPanel();
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        
        mainPanel.add(_headerPanel, new GridBagConstraints(0, 0, 2,1,1.0,1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                        new Insets(5,0,5,0), 0, 0));
                
        mainPanel.add(new JSeparator(), 
                           new GridBagConstraints(0,1,2,1,1.0,1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                LayoutConstants.EMPTY_INSETS, 0, 0));
        
        mainPanel.add(folderComponent, 
                           new GridBagConstraints(0,2,2,1,1.0,1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                new Insets(5,0,5,0), 0, 0));
        
        mainPanel.add(nameComponent, 
                           new GridBagConstraints(0,3,2,1,1.0,1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                new Insets(10,0,5,0), 0, 0));
        
        mainPanel.add(ptfComponent, 
                           new GridBagConstraints(0,4,2,1,1.0,1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                new Insets(5,0,5,0), 0, 0));

        mainPanel.add(dateComponent, 
                           new GridBagConstraints(0,5,2,1,1.0,1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                new Insets(5,0,5,0), 0, 0));
        
        mainPanel.add(_advancedButton, 
                           new GridBagConstraints(0,6,1,1,0.0,0.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                                new Insets(5,0,5,0), 0, 0));
        
        // add the main panel to panel area        
        this.add(mainPanel);
        
    }
    
    /** Configure the header panel to set the heading title and the reset button */
    protected void configureHeaderPanel() {
    	    // Create the header panel
        _headerPanel = new JPanel();
        // The header panel is added here and again in layoutWidgets as row 0 of the main panel;
        // Swing keeps a component in only one parent, so it ends up in the main panel.
        this.add(_headerPanel);
        
        // create the HorizontalGridLayout for the header panel
        AutoSizingGridLayout headerLayout = new AutoSizingGridLayout(1, -1);
        headerLayout.setFillCell(true);
        headerLayout.setUseColumnRemainder(true);
        headerLayout.setRemainderColumn(1);
        
        // configure the layout for the header
        _headerPanel.setLayout(headerLayout);
        
        //create label and load in grouping data
        _headerLabel = new LabelView();
        _headerLabel.setText(RB.getStringResource("SearchDetailsTab.Header.txt")); //$NON-NLS-1$
        // Negative span values are passed as they stand to LabelView.
        _headerLabel.setPreferredSpanSize(new Dimension(-101,-1));
        _headerPanel.add(_headerLabel);
        
        // Add Reset to Defaults button
        _headerResetButton = new JButton();
        
        Util.configureMnemonicForButton(_headerResetButton, RB.getStringResource("SearchDetailsTab.ResetDefaults.txt")); //$NON-NLS-1$
        _headerResetButton.setRolloverIcon(new UnderlineIcon(true));
        _headerResetButton.setIcon(new UnderlineIcon(false));
        
        _headerResetButton.setMargin(LayoutConstants.EMPTY_INSETS);
        _headerResetButton.setBorderPainted(false);
        _headerResetButton.setContentAreaFilled(false);
        _headerResetButton.setVerticalAlignment(SwingConstants.BOTTOM);
        _headerResetButton.setForeground(SystemColor.blue);
        _headerResetButton.addActionListener(new ResetAction());
        
        _headerPanel.add(_headerResetButton);    	
    }
    
    /** Load the Criteria tab with the data contained in the current selected Search */
    private void initializeCriteriaTabData()
    {
    	try
    	{
	    	_search = m_searchObj.getSearch();
	    	
	    	// Get the current SearchFilter objects for this Search and 
	    	// load into list
	    	_filtersList = _search.getFilters(); 	
	    	
	    	// get the original ResultDetails.SortOrder from the retrieved Search
	    	_order = _search.getResultDetails().getSortOrder();

	    	// get the original ResultDetails.ResultLimit from the retrieved Search			
	    	_resultLimit = _search.getResultDetails().getResultLimit();
	    	
	    	// Get folder scope as a PathUrl from the retrieved Search
	    	_startingFolderUrl = _search.getFolderScope();
	    	
	    	// Get the recursive folder scope indicator from the retrieved Search
	    	_startingRecursiveSearch = _search.isFolderSearchRecursive();
    	}
    	catch (Exception e)
    	{
			// A failure reading the Search is shown to the user, but loading still goes on with
			// whatever fields were read before the failure.
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
    	}
    	
    	// Check if the Search is compatible and valid
    	SearchUtility.ValidCriteriaResults results = validateCriteria();
		// A null result means validation itself threw; that case is not shown to the user and
		// loading continues.
		if (results != null && !results.isValidCriteria())
		{
			// If any element is incompatible or invalid notify the user
			List<String> errorMsgs = results.getCriteriaErrorMsgs();
			MessageUtil.displayListMessage(RB.getStringResource("SearchDetailsTab.LoadErrorDialog.Msg.txt"), 
				errorMsgs, RB.getStringResource("SearchDetailsTab.Dialog.Title.txt"), 
				JOptionPane.ERROR_MESSAGE);
		}
		
		// Call method to load in retrieved the Search data into the UI elements
		loadCriteria(results);
    }
    
    /** Load the Criteria tab component with the data contained in the current selected Search
     * 
     *  @param results - Contains the validation status information for the different criteria
     */
    private void loadCriteria(SearchUtility.ValidCriteriaResults results)
    {	
    	
		    // Set the previous folder scope values in the folder component for its display
			try
			{
				folderComponent.setPreviousValues(_startingFolderUrl, 
											_startingRecursiveSearch);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		
			if (_filtersList != null)
			{
				// Iterate through the filters of the current Search
				for (int index = 0, len = _filtersList.size(); index < len; index++)
				{
					
					SearchFilter filter = _filtersList.get(index);
					
					if (filter instanceof ObjectNameFilter)
					{
						// Store off original filter
						_startingNameFilter = (ObjectNameFilter) filter;
						
						try
						{
							// Set the previous name filter values in the name component for its display
							nameComponent.setPreviousValues(_startingNameFilter);
						}
						catch ( Exception e )
						{
							nameComponent.resetValues();
						}
					}
					else
					{
						if (filter instanceof PublicTypeFilter)
						{
                                                        // store off the original filter
                                                        _startingTypeFilter = (PublicTypeFilter) filter;

                                                        // The type component is only scoped to folders when
                                                        // the Search had a folder scope at load time and the
                                                        // validation result says that folder is valid; with
                                                        // no folder, the component keeps its own setting.
                                                        if (_startingFolderUrl != null)
                                                        {
                                                                // Check whether the validity of the folder criteria
                                                                // was verified and set result appropiately at the
                                                                // component level
                                                                if ( results != null && results.isFolderValid() )
                                                                {
                                                                        ptfComponent.setTypeScopeToFolders(true);
                                                                }
                                                                else
                                                                {
                                                                        ptfComponent.setTypeScopeToFolders(false);
                                                                }
                                                        }
						}
						else if (filter instanceof DateFilter)
						{
                                                        // store off the original filter
                                                        _startingDateFilter = (DateFilter) filter;
                                                        
                                                        try 
                                                        {
                                                                // Need to initiate the DateFilterComponent's data
                                                                // before its use
                                                                dateComponent.loadInitialData();
                                                                
                                                                // Attempt to set the previous values in the component
                                                                if (_startingDateFilter != null)
                                                                {
                                                                        dateComponent.setPreviousValues(_startingDateFilter);
                                                                }
                                                        } 
                                                        catch (Exception e)
                                                        {
                                                                dateComponent.resetValues();
                                                        }
						}
						else if (filter instanceof ResponsibilitiesFilter)
						{
                                                        // store off the original filter
                                                        _startingResponsibleFilter = (ResponsibilitiesFilter) filter;
                                                        
                                                        // Check whether the validity of the responsible user 
                                                        // criteria was verified and set result appropiately at 
                                                        // the component level
                                                        if (results != null && results.isResponsibleUserValid()) 
                                                        {
                                                                _rpName = _startingResponsibleFilter.getReponsiblePartyName();
                                                                _rpRole = _startingResponsibleFilter.getReponsiblePartyRole();
                                                        }
						}
						else if (filter instanceof KeywordFilter)
						{
                                                        // store off the original filter
                                                        _startingKeywordFilter = (KeywordFilter) filter;
                                                        _keywords = _startingKeywordFilter.getKeywords();
						}
						else if (filter instanceof NotesFilter)
						{
                                                        // store off the original filter
                                                        _startingNotesFilter = (NotesFilter) filter;
                                                        _notes = _startingNotesFilter.getNotes();
						}
						else if (filter instanceof ExtendedAttributesFilter)
						{
                                                        // store off the original filter
                                                        _startingExtAttrFilter = (ExtendedAttributesFilter) filter;
                                                        _extAttrs = _startingExtAttrFilter.getExtendedAttributes();
						}
					}
				}
			}
			
			// The type component is loaded after the loop so that it always runs, even when the
			// Search has no type filter, and so that the folder scoping chosen in the loop is
			// already applied.
			try 
			{
				ptfComponent.loadInitialData();
				
                                // Attempt to set the previous values in the component
                                if (_startingTypeFilter != null)
                                {
                                        ptfComponent.setPreviousValues(_startingTypeFilter);
                                }
				
			} 
			catch (Exception e)
			{
				ptfComponent.resetValues();
			}
    }
    
    /** Checks whether the current Search criteria is compatible and valid
     * 
     * @return a ValidCriteriaResults instance containing the results of the evaluation
     */
    protected SearchUtility.ValidCriteriaResults validateCriteria()
    {
    	SearchUtility.ValidCriteriaResults results = null;
    	
    	try
    	{
    		results = SearchUtility.validateSearchCriteria(_search, _server);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return results;
    }
    
    /**
     * Sets the data in this panel into the model or retrieves data from the model.
     * @param bSaveToModel <code>true</code> if panel data is to be set
     * into model, <code>false</code> if panel data is to be loaded from
     * the model.
     */
    public boolean doDataExchange(boolean bSaveToModel)
    {
        // The Search is read from the search folder only on the first load call, so repeated loads
        // keep the values the user has edited; a save call never triggers a load, so a tab saved
        // before it was ever loaded keeps _search null.
        if ( bSaveToModel == false && _previouslyLoaded == false )
        {
            initializeCriteriaTabData();
            _previouslyLoaded = true;
        }
        return true;
    }
    
    /** Create a new name filter from the name component data
     *  and adds it to the list of search filters
     * 
     * @param filtersList - The List to add the new filter to
     * @return Always returns true */
    private boolean createNameFilter(List<SearchFilter> filtersList)
    {
		SearchFilter nameFilter = null;
		
		// get the metadata filter from the name filter component
		try {
			nameFilter = nameComponent.createFilter();
		}
		catch ( ServiceException e ) {
			e.printStackTrace();
		}
		catch ( RemoteException e ) {
			e.printStackTrace();
		}
		
		if (nameFilter != null)
		{
			// add the name filter to the list of filters
			addFilter(filtersList, nameFilter);
		}
				
		return true;
    	
    }
    
    /** Create the type filter from the type component data and add it to the 
     *  list of search filters
     *  
     * @param filtersList - The List, of search filters, to add the new filter to */
    private boolean createTypeFilter(List<SearchFilter> filtersList)
				throws ServiceException 
	{
		SearchFilter typesFilter = null;
		
		// get the metadata filter from the type filter component
		try {
			typesFilter = ptfComponent.createFilter();
		}
		catch ( ServiceException e ) {
			// rethrow the exception so the message can be displayed
			throw e;
		}
		catch ( RemoteException e ) {
			e.printStackTrace();
		}
		
		if (typesFilter != null)
		{
			// add the filter to the list
			addFilter(filtersList, typesFilter);
		}
		return true;
	}

	/** Create the date filter from the date component data and add it to the 
	 * 	list of search filters
	 * 
	 * @param filtersList - The List, of search filters, to add the new filter to
	 * @return Always returns true */
	private boolean createDateFilter(List<SearchFilter> filtersList)
	{
		SearchFilter datesFilter = null;		
		
		// get the metadata filter from the date filter component
		try {
			datesFilter = dateComponent.createFilter();
		}
			
		catch ( ServiceException e ) {
			e.printStackTrace();
		}
		catch ( RemoteException e ) {
			e.printStackTrace();
		}
		
		if (datesFilter != null)
		{
			// add the filter to the list
			addFilter(filtersList, datesFilter);
		}
		
		return true;
	}
	
	/** Adds a given SearchFilter to the given list
	 * 
	 * @param filtersList - The list of SearchFilters to be added to
	 * @param filter - The filter to be added*/
	private void addFilter(List<SearchFilter> filtersList, SearchFilter filter)
	{
		// Callers here always pass a non-null list; a list created in this branch is local and the
		// filter added to it is not seen by the caller.
		if(filtersList ==null ) {
			filtersList = new ArrayList<SearchFilter>();	
		}
		
		filtersList.add(filter);
	}
    
    /** {@inheritDoc} */
    public boolean validateData()
    {
    	
		// Reset the updated filters list
		if (_updatedFiltersList != null)
		{
			_updatedFiltersList.clear();
		}
		else
		{
			_updatedFiltersList = new ArrayList<SearchFilter>();
		}
		
		List<SearchFilter> currentFiltersList = null;
		
		// Clear all search filters from the current Search appropiately
		try {
			// The filters are cleared in the list the Search returns, not in a copy, so the Search
			// is emptied here and then refilled from the components by populateSearchValues; if
			// that fails partway, the Search keeps only what was added before the failure. A Search
			// never read leaves the list null, and populateSearchValues then refuses the save.
			if (_search != null)
				currentFiltersList = _search.getFilters();
		} 
		catch (RemoteException e) {
			e.printStackTrace();
		}
		if (currentFiltersList != null)
			currentFiltersList.clear();
		
		// Create filters from the UI data
		boolean valid = populateSearchValues(_search, _updatedFiltersList);
		
		return valid;
    }
	
	/** Retrieve data from all the critera components and add them respectively 
	 *  to the associated Search
	 * 
	 * @param search - The Search that will contain the provided data 
	 * @param searchFiltersList - The List of SearchFilter objects that will
	 *                            contain the created SearchFilter objects
	 * @return Returns true if the process completes successfully, false if errors occured.
	 */
	private boolean populateSearchValues(Search search, List<SearchFilter> searchFiltersList)
	{
		// Get the search
		if (search == null)
		{
			return false;
		}
		
		try {
			// The type filter is built first because it is the only builder that passes a
			// ServiceException on, so a message can be shown and the save stopped before any other
			// filter is created.
			if ( !createTypeFilter(searchFiltersList) )
			{
				return false;
			}
		} catch ( ServiceException e ) {
			// Send a message to the UI if ths error occurred
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		

		
		// Prepare name filter component if any
		if ( !createNameFilter(searchFiltersList)){
			return false;
		}
		
		// Prepare date filter component if any
		if ( !createDateFilter(searchFiltersList)){
			return false;
		}
		
		// Process advanced search filters if any
		if ( _advancedFilters != null ){
			
			// Add the list of filters
			searchFiltersList.addAll(_advancedFilters);
		}
		else if (!_openAdvancedDialog)
		{
			// If the dialog was opened the advanced search data needs to be 
		        // eliminated
                        
                        if ( _keywords != null )
                        {
                                
                                // Add the keywords filter to the list of filters
                                addFilter(searchFiltersList, new KeywordFilter(_keywords));
                        }

                        // One responsibility filter is rebuilt when either the name or the role is
                        // set, so a filter with only a role still survives the save.
                        if ( _rpName != null || _rpRole != null )
                        {
                                // Add the Responsible party filter to the list of filters
                                addFilter(searchFiltersList, new ResponsibilitiesFilter(_rpName, _rpRole));
                        }

                        if ( _notes != null )
                        {
                                // Add the notes filters to the list of filters
                                addFilter(searchFiltersList, new NotesFilter(_notes));
                        }

                        if ( _extAttrs != null )
                        {
                                // Add the Extended attributes filters to the list of filters
                                addFilter(searchFiltersList, new ExtendedAttributesFilter(_extAttrs));
                        }
		}
		
		try 
		{
			// iterate over the filters associated with the current search and set them
		        for (SearchFilter filter : searchFiltersList)
		        {
			    search.addFilter(filter);
			}

			
			// A null folder is passed on as well, so clearing the folder in the component also
			// clears the folder scope on the Search rather than keeping the old one.
			if ( folderComponent.getSelectedPathUrl() != null )
			{
				// value if the folder selected is not null and the search and folder component are
				// set on the current search
				search.setFolderScope(folderComponent.getSelectedPathUrl(), folderComponent.getRecursiveFlag());
			}
			else
			{
				search.setFolderScope((PathUrl)null, folderComponent.getRecursiveFlag());
			}
			
			// Set the result limit for the current Search
			if ( _updatedResultLimit == null )
			{
				// If no new limit info was provided by the advanced dialog
				// revert to the previous limit count
				search.getResultDetails().setResultLimit(_resultLimit);
			}
			else
			{
				// Update the new limit count
				search.getResultDetails().setResultLimit(_updatedResultLimit);
			}
			
			// Set the sort order for the current Search
			if ( _updatedOrder == null )
			{
				// If no new order info was provided by the advanced dialog
				// revert to the previous order set
				search.getResultDetails().setSortOrder(_order);
			}
			else
			{
				// Else associate the new order
				search.getResultDetails().setSortOrder(_updatedOrder);
			}
		}
		catch (Exception e) 
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// disable sorting
		SortOrder.setSortingEnabled(false);
		
		// validate the criteria info sent up and display the appropiate prompts
		// if any issues are found 
		SearchUtility.ValidCriteriaResults results = validateCriteria();
		// The criteria are checked again after they have been written to the Search, so a false
		// result here leaves the new, invalid criteria on the Search while the dialog stays open.
		if (results != null && !results.isValidCriteria())
		{
			// If part of the criteria is invalid notify the user of this issue
			List<String> errorMsgs = results.getCriteriaErrorMsgs();
			MessageUtil.displayListMessage(RB.getStringResource("SearchDetailsTab.SaveErrorDialog.Msg.txt"), 
				errorMsgs, RB.getStringResource("SearchDetailsTab.Dialog.Title.txt"), 
				JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		// If the process was completed successfully return true
		return true;
	}

    /** {@inheritDoc} */
    public void onParentOK()
    {

		// Verify if a Search object was obtained earlier
		if (_search == null)
		{
			try 
			{
				_search = m_searchObj.getSearch();
			}
			catch (ServiceException e) 
			{
				e.printStackTrace();
			}
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			
			// Check if the Search is compatible and valid
			SearchUtility.ValidCriteriaResults results = validateCriteria();
			if (results != null && !results.isValidCriteria())
			{
				// If any element is incompatible or invalid notify the user
				List<String> errorMsgs = results.getCriteriaErrorMsgs();
				MessageUtil.displayListMessage(RB.getStringResource("SearchDetailsTab.SaveErrorDialog.Msg.txt"), 
					errorMsgs, RB.getStringResource("SearchDetailsTab.Dialog.Title.txt"), 
					JOptionPane.ERROR_MESSAGE);
			}
		}
		
        // Call base class
        super.onParentOK();
        
        // Remove the property listener created for the type scope
        folderComponent.removePropertyChangeListener("scopeToFolder", 
		                               ptfComponent);
        
        // Check if the criteria tab filters were changed
        boolean criteriaChanged = isSearchModified(_search);
        
		// If criteria tab filters were modified request that
		// the Search object be refreshed within the metadata
        if (criteriaChanged)
        {
        	// The root pane's parent is cast to WAPropertyDialog without a check, so this tab must
        	// sit inside a WAPropertyDialog; only a SearchFolderPropertyDialog is then told that
        	// the Search needs refreshing.
        	WAPropertyDialog dialog = (WAPropertyDialog) this.getRootPane().getParent();
        	
        	// Make sure the dialog's parent is SearchFolderPropertyDialog
			// and set the auto refresh property accordingly
			if (dialog instanceof SearchFolderPropertyDialog)
			{
				((SearchFolderPropertyDialog)dialog).setRefreshRequiredIndicator(true);
			}			
		}       
    }
    
    /** Checks if the select Search items have been modified
     * 
     * @param _search Provides the current Search to be checked
     * @return Returns true if modified else returns false
     */
	private boolean isSearchModified(Search _search) {
		
		boolean isChanged = false;
		
		try
		{
			// Get the current SearchFilter objects for this Search and 
	    	// load into list
	    	List<SearchFilter> currentFiltersList 
	    			= _search.getFilters();
	    	
	    	// folder scope
			PathUrl currentFolderUrl = _search.getFolderScope();
			
			// recursive folder search scope
			boolean currentRecursiveSearch = _search.isFolderSearchRecursive();
			
			// Check if local folder data has been changed on the Search
			if (currentFolderUrl != null)
			{
				// Folder scope and the recursive flag are compared first, and any difference
				// returns at once without looking at the filters.
				if (!currentFolderUrl.equals(_startingFolderUrl))
				{
					isChanged = true;
					return isChanged;
				}
			}
			else
			{
				if (_startingFolderUrl != null)
				{
					isChanged = true;
					return isChanged;
				}
			}
			
			// Check if local folder data has been changed on the Search
			if (currentRecursiveSearch != _startingRecursiveSearch)
			{
				isChanged = true;
				return isChanged;
			}
	    	
			ObjectNameFilter currentNameFilter = null;
			PublicTypeFilter currentTypeFilter = null;
			DateFilter currentDateFilter = null;
			ResponsibilitiesFilter currentResponsibleFilter = null;
			KeywordFilter currentKeywordFilter = null;
			NotesFilter currentNotesFilter = null;
			ExtendedAttributesFilter currentExtAttrFilter = null;
    	
			// Iterate over the filters in the Search
			for (SearchFilter filter : currentFiltersList)
			{
				if (filter instanceof ObjectNameFilter)
				{
					// Type cast filter and compare to original
					currentNameFilter = (ObjectNameFilter) filter;
					
					// A filter type with no starting filter compares against null, so any filter
					// of that type added in this session counts as a change.
					if (!currentNameFilter.equals(_startingNameFilter))
					{
						isChanged = true;
					}
				}
				else if (filter instanceof PublicTypeFilter)
				{
					// Type cast filter and compare to original
					currentTypeFilter = (PublicTypeFilter) filter;
					
					if (!currentTypeFilter.equals(_startingTypeFilter))
					{
						isChanged = true;
					}
				}
	            else if (filter instanceof DateFilter)
	            {
	            	// Type cast filter and compare to original
	            	currentDateFilter = (DateFilter) filter;
	            	
	            	if (!currentDateFilter.equals(_startingDateFilter))
	            	{
	            		isChanged = true;
	            	}
	            }
	            else if (filter instanceof ResponsibilitiesFilter)
			    {
	            	// Type cast filter and compare to original
	            	currentResponsibleFilter = (ResponsibilitiesFilter) filter;
	            	
	            	if (!currentResponsibleFilter.equals(_startingResponsibleFilter))
	            	{
	            		isChanged = true;
	            	}
	            }
			    else if (filter instanceof KeywordFilter)
			    {
			    	// Type cast filter and compare to original
	            	currentKeywordFilter = (KeywordFilter) filter;
	            	
	            	if (!currentKeywordFilter.equals(_startingKeywordFilter))
	            	{
	            		isChanged = true;
	            	}
			    }
			    else if (filter instanceof NotesFilter)
			    {
			    	// Type cast filter and compare to original
	            	currentNotesFilter = (NotesFilter) filter;
	            	
	            	if (!currentNotesFilter.equals(_startingNotesFilter))
	            	{
	            		isChanged = true;
	            	}
			    }
			    else if (filter instanceof ExtendedAttributesFilter)
			    {
			    	// Type cast filter and compare to original
	            	currentExtAttrFilter = (ExtendedAttributesFilter) filter;
	            	
	            	if (!currentExtAttrFilter.equals(_startingExtAttrFilter))
	            	{
	            		isChanged = true;
	            	}
			    }
			}
			
			if (isChanged)
			{
				return isChanged;
			}
			else
			{
				// Check if any original filter is missing from the Search,
				// if so return true 
				if ( (_startingNameFilter != null && currentNameFilter == null) ||
					(_startingTypeFilter != null && currentTypeFilter == null) ||
					(_startingDateFilter != null && currentDateFilter == null) ||
					(_startingResponsibleFilter != null && currentResponsibleFilter == null) ||
					(_startingKeywordFilter != null && currentKeywordFilter == null) ||
					(_startingNotesFilter != null && currentNotesFilter == null) ||
					(_startingExtAttrFilter != null && currentExtAttrFilter == null) )
				{
					isChanged = true;
				}
			}
		} 
		catch (RemoteException e) 
		{
			// A remote failure while reading the Search is reported as no change, so no refresh is
			// requested.
			e.printStackTrace();
		}
			
		return isChanged;
	}
       
    /** {@inheritDoc} */
    public void onParentCancel()
    {
        // Call base class
        super.onParentCancel();
        
        // Remove the property listener created for the type scope
        folderComponent.removePropertyChangeListener("scopeToFolder",
		                             ptfComponent);
    }
    
    /** Action to reset the folder, name filter, the type filter and date 
     * 	filter to their initially active values. */
    class ResetAction implements ActionListener
    {
    	public void actionPerformed(ActionEvent e)
        {
            resetAllValues();
        }
    }
    
    /** Reset the folder, name filter, type filter and date filter values*/
    private void resetAllValues()
    {
        // Reset the folder values
    	resetFolderValues();
    	
        // Reset the name filter values
        resetNameFilter();
        
        // Reset the type filter values
        resetTypeFilter();
        
        // Reset the date filter values
        resetDateFilter();
        
        // Reset the advance dialog
        if ( _advancedDialog != null )
    	{
    		// The advanced dialog is only reset if it was opened before; validateData then brings
    		// its own stored values in line with the reset fields.
    		_advancedDialog.resetAllValues();
    		_advancedDialog.validateData();
    	}
    }
    
    /** Resets name filter to its initially active values. */
    private void resetNameFilter()
    {
            try 
            {
                    // The reset methods restore the filters read at load time; when a type had no
                    // filter, null is passed to the component.
                    nameComponent.setPreviousValues(_startingNameFilter);
            } 
            catch (ServiceException e) 
            {
                    e.printStackTrace();
            } 
            catch (RemoteException e) 
            {
                e.printStackTrace();
            }
    }
    
    /** Resets type filter to its initially active values. */
    private void resetTypeFilter()
    {
            try 
            {
                    ptfComponent.setPreviousValues(_startingTypeFilter);
            } 
            catch (ServiceException e) 
            {
                    e.printStackTrace();
            } 
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
    }
    
    /** Resets date filter to its initially active values. */
    private void resetDateFilter()
    {
            try 
            {
                    dateComponent.setPreviousValues(_startingDateFilter);
            } 
            catch (ServiceException e) 
            {
                    e.printStackTrace();
            } 
            catch (RemoteException e)
            {
                    e.printStackTrace();
            }
    }


    /** Resets folder value */
    private void resetFolderValues()
    {
    	try 
    	{
			folderComponent.setPreviousValues(_startingFolderUrl, _startingRecursiveSearch);
		} 
    	catch (RemoteException e) 
    	{
			e.printStackTrace();
		} 
    	catch (ServiceException e) 
    	{
			e.printStackTrace();
		}
    }
    
    private void onOpenAdvancedDialog()
    {
		// create and display the advanced dialog if the same is not available
		if ( _advancedDialog == null )
		{	
	    	Container container = this.getTopLevelAncestor();
	    	WAPropertyDialog dialog = (WAPropertyDialog)container;
	    	
	    	String title = RB.getStringResource("SearchDetailsTab.AdvancedDialog.Title.txt");
	
	    	// The top level ancestor is cast to WAPropertyDialog, so this tab must be shown inside
	    	// one when the advanced button is pressed.
	    	_advancedDialog = new SearchAdvancedFilterDialog(title, 
                                                                      m_searchObj, 
	    			                                          dialog);
		}
		// The dialog is created once and reused, so the editable state is set again before every
		// show.
		_advancedDialog.setSearchEditable(isEditable);
		
		_advancedDialog.show(); 
		
		// Need to dispose of the dialog since the OK is unknown
		// Must keep track of when the dialog was opened
		_openAdvancedDialog = true;
    	// The dialog is disposed right after show() returns, and the flag is set before that,
    	// because this tab cannot tell whether the user chose OK or Cancel; a later save sees
    	// _openAdvancedDialog true and stops re-adding the keyword, responsibility, notes and
    	// extended attribute filters read at load time.
    	_advancedDialog.dispose();

		// Any non-null list returned here replaces every advanced filter type in the next save, so
		// keywords, responsibilities, notes and extended attributes then come only from the dialog
		// and never from the values read at load time.
		_advancedFilters = _advancedDialog.getFilters(); 
		
		// The sort order and result limit are only taken over when the dialog shows its results
		// panel; otherwise both stay null and the save falls back to the values read from the
		// Search at load time.
		if (_advancedDialog.isDisplayingResultsConfiguration())
		{
			_updatedOrder = _advancedDialog.getResultsPanel().getSortOrder();
			_updatedResultLimit = _advancedDialog.getResultsPanel().getResultLimit();
		}
	}
    
    /**
	 * Sets the enabled state of this widget and all
	 * child widgets.
	 * 
	 * @param bEditable <code>true</code> if the components have to be
	 * editable, <code>false</code> otherwise.
	 */
	public void setEditable( boolean bEditable )
	{
		boolean editableValue = bEditable;
		try
		{
			// An incompatible Search is always shown read only, whatever the caller asks for; if
			// the check fails remotely, the requested state is used.
			if ( !m_searchObj.isCompatible() )
				editableValue = false;
		}
		catch ( RemoteException e )
		{
			e.printStackTrace();
		}
		
		// The stored state is also applied to the advanced dialog each time it is opened.
		isEditable = editableValue;
		super.setEditable(editableValue);
		_headerResetButton.setEnabled(editableValue);
		folderComponent.setEditable(editableValue);
		nameComponent.setEditable(editableValue);
		ptfComponent.setEditable(editableValue);
		dateComponent.setEditable(editableValue);
	}
  
}
