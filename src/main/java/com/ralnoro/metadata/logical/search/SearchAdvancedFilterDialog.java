/*
 * Edits the filters and result settings of the search held by a search folder. Construction reads
 * the folder's Search and seeds the results panel with its sort order and result limit. It then
 * picks out the keyword, notes, extended-attribute and responsibilities filters and adds one
 * filter panel of each kind, preset from them. The starting filters are kept for the reset action,
 * while validateData takes a snapshot of the results panel so that onCancel can put those settings
 * back.
 */
package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.visuals.search.DefaultAdvancedFilterDialog;
import com.ralnoro.metadata.logical.visuals.search.ExtendedAttributesFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.FilterComponentInterface;
import com.ralnoro.metadata.logical.visuals.search.KeywordsFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.NotesFilterComponent;
import com.ralnoro.metadata.logical.visuals.search.ResponsibilitiesFilterComponent;
import com.ralnoro.services.information.search.ExtendedAttributesFilter;
import com.ralnoro.services.information.search.KeywordFilter;
import com.ralnoro.services.information.search.NotesFilter;
import com.ralnoro.services.information.search.ResponsibilitiesFilter;
import com.ralnoro.services.information.search.ResultDetails;
import com.ralnoro.services.information.search.Search;
import com.ralnoro.services.information.search.SearchFilter;
import com.ralnoro.services.information.search.SearchFolder;
import com.ralnoro.services.information.search.SortOrder;
import com.ralnoro.workspace.MessageUtil;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class SearchAdvancedFilterDialog extends DefaultAdvancedFilterDialog {
	private static final long serialVersionUID = -6843465304464272419L;
	/**
	 * Sort order and result limit read from the search at construction; they seed the results
	 * panel.
	 */
	private ResultDetails.ResultLimit _resultLimit;
    private SortOrder[] _order;
	/**
	 * Results-panel settings captured by the last validateData. onCancel writes them back, and
	 * they stay null until validateData has run while the results configuration is shown.
	 */
	private ResultDetails.ResultLimit _selectedLimit = null;
    private SortOrder[] _selectedOrder = null;
    /**
     * Filters of each kind found on the search. Each stays null when the search has no filter of
     * that kind, and each serves both as a panel preset and as a reset target.
     */
    private KeywordFilter _startingKeywordFilter = null;
    private ResponsibilitiesFilter _startingResponsibleFilter = null;
    private NotesFilter _startingNotesFilter = null;
    private ExtendedAttributesFilter _startingExtAttrFilter = null;
    private Search _search;
    
    /*
     * Stores the folder that is currently selected
     */
    private SearchFolder _searchFolder;
    /*
     * Stores the information whether the search criteria can be modified or not.
     */
    private boolean isEditable = true;
    
    /**
     * Constructs a <code>SearchAdvancedFilterDialog</code> with the given title and
     * current Folder and sets its owner to the specified <code>owner</code>.
     * 
     * @param title The title for the dialog.
     * @param searchFolder folder of the Search Folder
     * @param dlgOwner The parent dialog.
     */
    public SearchAdvancedFilterDialog(String title, SearchFolder searchFolder, Dialog dlgOwner) {
        super(title, dlgOwner);
        // The folder must be stored before buildAdvancedDialog, which reads the search from it.
        _searchFolder = searchFolder;
        buildAdvancedDialog();
    }
    
    protected void buildAdvancedDialog(){
        // If reading the search or its filters throws, the error is shown in a message box. The
        // four panels below are still added, preset with whatever filters were found before the
        // failure, or with null.
        try{
        _search = _searchFolder.getSearch();
        _order = _search.getResultDetails().getSortOrder();
        _resultLimit = _search.getResultDetails().getResultLimit();
        _resultsPanel.setPreviousValues(_resultLimit, _order);
        getFilterinfo();
        } catch (Exception e){
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        addFilterPanel(new KeywordsFilterComponent(), _startingKeywordFilter);
        addFilterPanel(new NotesFilterComponent(), _startingNotesFilter);
        addFilterPanel(new ExtendedAttributesFilterComponent(), _startingExtAttrFilter);
        addFilterPanel(new ResponsibilitiesFilterComponent(), _startingResponsibleFilter);
    }
    /**
     * This method retrieves the information about the various filters applied on the 
     * search. If any of these filters are removed in the code then this method too
     * should be edited.
     * @throws RemoteException
     */
    protected void getFilterinfo() throws RemoteException{
        List<SearchFilter> filtersList = _search.getFilters();
        SearchFilter searchFilters[] = null;
        // A null filter list leaves all four starting filters null. When the list holds two
        // filters of the same kind, the later one wins: keyword filters K1 then K2 leave
        // _startingKeywordFilter set to K2. Filters of any other class are ignored.
        if(filtersList != null){
            searchFilters = filtersList.toArray(new SearchFilter[filtersList.size()]);
            int len = searchFilters.length;
            for(int index = 0; index< len; index++){
                SearchFilter sc = searchFilters[index];
                if( sc instanceof ResponsibilitiesFilter){
                    ResponsibilitiesFilter rfilter = (ResponsibilitiesFilter) sc;
                    _startingResponsibleFilter = rfilter;
                } else if( sc instanceof KeywordFilter){
                    KeywordFilter keywordFilter = (KeywordFilter) sc;
                    _startingKeywordFilter = keywordFilter;
                } else if( sc instanceof NotesFilter){
                    NotesFilter notesFilter = (NotesFilter) sc;
                    _startingNotesFilter = notesFilter;
                } else if( sc instanceof ExtendedAttributesFilter){
                    ExtendedAttributesFilter extendedAttrFilter = (ExtendedAttributesFilter) sc;
                    _startingExtAttrFilter = extendedAttrFilter;
                }
            }
        }
    }
    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.visuals.search.DefaultAdvancedFilterDialog#doDataExchange(boolean)
     */
    public boolean doDataExchange(boolean bSaveToModel) {
        // The superclass exchange runs first, and the editability flag is applied only when
        // loading the view, so setSearchEditable must be called before this call to take effect.
        super.doDataExchange(bSaveToModel);
        if(!bSaveToModel)
        {
        	setEditable(isEditable);
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.visuals.search.DefaultAdvancedFilterDialog#validateData()
     */
    public boolean validateData()
    {
        // The validation result is held until after the snapshot below, so the snapshot is taken
        // whether or not validation passes.
        boolean validated = super.validateData();
        
        // remember the results settings so that cancel can restore them
        if (isDisplayingResultsConfiguration()) {
            // Because this runs even when validation fails, a later cancel restores the values
            // that were on screen at the last check.
            _selectedOrder = _resultsPanel.getSortOrder();
            _selectedLimit = _resultsPanel.getResultLimit();
        }

        if (!validated) {
            return false;
        }
        return true;
    }
   
    /* (non-Javadoc)
     * @see com.ralnoro.workspace.WAStandardDialog#onCancel()
     */
    protected boolean onCancel()
    {
        super.onCancel();
        // Restores the snapshot from the last validateData; if validateData has not run, both
        // values passed are null.
        if (isDisplayingResultsConfiguration())
        {
            _resultsPanel.setPreviousValues(_selectedLimit,_selectedOrder);
        }
        return true;
    }

    
    /**
     * @see com.ralnoro.metadata.logical.visuals.search.DefaultAdvancedFilterDialog#getResetAction()
     */
    protected ActionListener getResetAction()
    {
        // Supplies ResetAction in place of the superclass reset behaviour; it calls
        // resetAllValues.
        return new ResetAction();
    }

    private class ResetAction implements ActionListener
    {
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            resetAllValues();
        }
    }
    /**
     * This method is used to perform reset on all the panels
     */
    protected void resetAllValues(){
        try{
            // Each filter panel is matched by its component class to the starting filter of the
            // same kind; panels of other classes keep their current values.
            Map<FilterComponentInterface, SearchFilter> filterPanels = _basePanel.getFilterPanelMap();
            for (FilterComponentInterface panel: filterPanels.keySet()){
                if (panel instanceof KeywordsFilterComponent){
                    panel.setPreviousValues(_startingKeywordFilter);
                } else if (panel instanceof ResponsibilitiesFilterComponent){
                    panel.setPreviousValues(_startingResponsibleFilter);
                } else if (panel instanceof NotesFilterComponent){
                    panel.setPreviousValues(_startingNotesFilter);
                } else if (panel instanceof ExtendedAttributesFilterComponent){
                    panel.setPreviousValues(_startingExtAttrFilter);
                }   
            }
            }catch (Exception e){
                // An error in the filter loop is shown in a message box, and the results panel is
                // still reset afterwards.
                MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
            }
        
        if (isDisplayingResultsConfiguration())
        {
            _resultsPanel.resetValues();
        }
    }
    /**
     * Sets the search criteria to be editable or non-editable
     * @param bEditable
     */
    public void setEditable(boolean bEditable){
    	// Base editability is set first. Then each of the four known filter panel kinds is
    	// switched, and the results panel is switched only when it is displayed.
    	super.setEditable(bEditable);
    	try{
            Map<FilterComponentInterface, SearchFilter> filterPanels = _basePanel.getFilterPanelMap();
            for (FilterComponentInterface panel: filterPanels.keySet()){
                if (panel instanceof KeywordsFilterComponent){
                    panel.setEditable(bEditable);
                } else if (panel instanceof ResponsibilitiesFilterComponent){
                    panel.setEditable(bEditable);
                } else if (panel instanceof NotesFilterComponent){
                    panel.setEditable(bEditable);
                } else if (panel instanceof ExtendedAttributesFilterComponent){
                    panel.setEditable(bEditable);
                }   
            }
	    	}catch (Exception e){
	            // A failure here is reported but does not stop the results panel from being
	            // updated.
	            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
	        }
	    if (isDisplayingResultsConfiguration())
        {
	    	_resultsPanel.setEditable(bEditable);
        }
    }
    /**
     * Sets if this dialog can be edited for Search Criteria.
     * @param bEditable
     */
    public void setSearchEditable(boolean bEditable){
    	// Only stores the flag; it takes effect on the next doDataExchange that loads the view.
    	isEditable = bEditable;
    }
}
