/*
 * Extends the export definition with extract settings: destination path and name, append mode,
 * last run date, campaign filter, schedule and schedule flow id, and a campaign selection mode. In
 * the user-selected mode it keeps a list of ExtractManualCampaignChoiceDO entries. Callers add
 * choices, toggle their selected flag by campaign id, remove them and read back the ids of the
 * selected ones. setExportProperties copies shared output settings from another export definition,
 * and getFieldsInConciseDO adds the fields a concise summary carries.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ExtractDefinitionDO extends ExportDefinitionDO {
	private static final long serialVersionUID = 2L;
	
	private String _destinationPath;
	private String _destinationName;
	private boolean _appendToFile;
	private Date _dateLastRun;
	FilterItemDO _campaignFilter;
	private String _origExportDefName;

	/**
	 * getSchedule returns this preset ScheduleDO until setSchedule replaces it.
	 */
	private ScheduleDO _schedule = new ScheduleDO();
	private String _scheduleFlowId = "";	
	
	/**
	 * The default mode is the filtered one; setSelectionType accepts only this constant or
	 * camp_x_user_selected.
	 */
	private String _selectionType = "camp_x_filtered";
	/**
	 * Stays null until the first choice is added or a list is set; getManualSelectedIDList returns
	 * null in that state.
	 */
	private List _manualCampaignSelectionList = null;
	
	//always add fields for properties that should be included in the condensed DO here
	private static List<String> fieldsInConciseDO = 
		Arrays.asList("destinationPath", 
				"destinationName", 
				"dateLastRun",
				"scheduleFlowId");
	/**
	 * Returns a list of fields that should be included in a condensed EDO
	 */
	@Override
	public List<String> getFieldsInConciseDO(){
		// The parent's list must accept addAll, since the four extract field names are appended to
		// it in place.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}
	
	public ExtractDefinitionDO(){}
	
	/**
	 * Sets only the id; every other field keeps its default, including the filtered selection type
	 * and the preset schedule.
	 */
	public ExtractDefinitionDO(String guid){
		setId(guid);
	}

	public String getDestinationPath() {
		return _destinationPath;
	}

	public void setDestinationPath(String destinationPath) {
		this._destinationPath = destinationPath;
	}

	public String getDestinationName() {
		return _destinationName;
	}

	public void setDestinationName(String destinationName) {
		this._destinationName = destinationName;
	}
	public boolean isAppendToFile() {
		return _appendToFile;
	}
	
	/**
	 * Returns the same flag as isAppendToFile.
	 */
	public boolean getAppendToFile() {
		return _appendToFile;
	}

	public void setAppendToFile(boolean flag) {
		_appendToFile = flag;
	}
	
	public void setCampaignFilter (FilterItemDO campFilter) {
		_campaignFilter = campFilter;
	}
	
	public FilterItemDO getCampaignFilter (){
		return _campaignFilter;
	}
	
	public Date getDateLastRun() {
		return _dateLastRun;
	}
	

	public void setDateLastRun(Date runDate) {
		_dateLastRun = runDate;
	}
	
	public String getOrigExportDefName() {
		return _origExportDefName;
	}

	public void setOrigExportDefName(String name) {
		_origExportDefName = name;
	}
	
	public ScheduleDO getSchedule() {
		return _schedule;
	}

	public void setSchedule(ScheduleDO _schedule) {
		this._schedule = _schedule;
	}

	public String getScheduleFlowId() {
		return _scheduleFlowId;
	}

	public void setScheduleFlowId(String scheduleFlowId) {
		this._scheduleFlowId = scheduleFlowId;
	}

	/**
	 * Copies the source's name into origExportDefName and its path into destinationPath, along
	 * with subject, line items, header, dedup, column headings, output type, delimiter and quote
	 * settings. The extract's own name, id and destination name are left unchanged.
	 */
	public void setExportProperties(ExportDefinitionDO exportDef) throws CodingException {
			this.setOrigExportDefName(exportDef.getName());
			this.setDestinationPath(exportDef.getPath());
			this.setSubjectID(exportDef.getSubjectID());
			this.setLineItems(exportDef.getLineItems());
			this.setHeaderRow(exportDef.isHeaderRow());

			this.setRemoveDups(exportDef.isRemoveDups());
			this.setIncludeColumnHeadings(exportDef.isIncludeColumnHeadings());
			this.setOutputType(exportDef.getOutputType());
			this.setDelimiter(exportDef.getDelimiter());
			this.setQuoteOption(exportDef.getQuoteOption());
			
	} 
	
	public String getSelectionType() {
		return _selectionType;
	}
	
	/**
	 * Only the two mode constants are accepted; null or any other string throws CodingException
	 * and leaves the current mode unchanged.
	 */
	public void setSelectionType(String selection_type) throws ApplicationException {
		if (selection_type !=null && (selection_type.equals("camp_x_filtered") 
			|| selection_type.equals("camp_x_user_selected"))) {
			_selectionType = selection_type;
		} else {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Invalid campaign export selection type constant: ");
			errMess.append(selection_type);
			throw new CodingException (errMess.toString());
		}		
	}
	
	public List getManualCampaignSelectionList() {
		return _manualCampaignSelectionList;
	}
	
	/**
	 * Return list of campaign ids that have been selected.
	 * Returns null if there is no manual campaign list.
	 */
	public List getManualSelectedIDList() {
		List idList = null;
		List campaignChoiceList = getManualCampaignSelectionList();
		if (campaignChoiceList != null) {
			//Only create this list if there is a campaign choice list
			idList = new ArrayList();
			Iterator iter = campaignChoiceList.iterator();
			for (;iter.hasNext();) {
				// Each element is cast, so the list must hold only ExtractManualCampaignChoiceDO.
				// For choices A selected, B unselected and C selected, the result is [A, C].
				ExtractManualCampaignChoiceDO cc = (ExtractManualCampaignChoiceDO)iter.next();
				if (cc.isSelected()) {
					//Only return list that contains selected campaigns.
					//Note that this list may be empty if all campaigns are not selected.
					idList.add(cc.getCampaignID());
				}
			}
		}
		return idList;
	}
	
	
	public void setManualCampaignSelectionList(List campaignList) {
		_manualCampaignSelectionList = campaignList;
	}
	
	/**
	 * A null choice, or one without a campaign id, is ignored. Duplicates are not checked, so the
	 * same campaign id can appear twice, and lookups by id then find the first entry.
	 */
	private void addCampaignToManualSelectionList(ExtractManualCampaignChoiceDO campaignChoice)  {
		if (campaignChoice == null || campaignChoice.getCampaignID() == null) {
			return;
		}
		if (getManualCampaignSelectionList() == null) {
			//Create underlying campaignChoice list if necessary
			setManualCampaignSelectionList(new ArrayList());
		}
		getManualCampaignSelectionList().add(campaignChoice);
	}
	
	/**
	 * Wraps the campaign summary as a choice; a null summary makes the wrapper constructor throw
	 * ApplicationException before anything is added.
	 */
	public void addCampaignToManualSelectionList(CampaignConciseInfoDO campaignConciseInfoDO, boolean selected) throws ApplicationException {
		addCampaignToManualSelectionList(new ExtractManualCampaignChoiceDO(campaignConciseInfoDO, selected));
	}
	
	public void addCampaignToManualSelectionList(CampaignConciseInfoDO campaignConciseInfoDO, boolean selected,  boolean editable) throws ApplicationException {
		//editable is not stored on the campaign choice
		addCampaignToManualSelectionList(new ExtractManualCampaignChoiceDO(campaignConciseInfoDO, selected));
	}
	
	private ExtractManualCampaignChoiceDO getCampaignChoice(String campaignID){
		//Returns campaignChoice DO for campaignID, or null  
		//if no campaignChoice DO exists for that campaignID
		if (campaignID != null){
			List campaignList = getManualCampaignSelectionList();
			if (campaignList != null) {
				for (Iterator iter = campaignList.iterator();iter.hasNext();) {
					ExtractManualCampaignChoiceDO cc = (ExtractManualCampaignChoiceDO) iter.next();
					// Linear scan that returns the first entry whose campaign id matches.
					if (campaignID.equals(cc.getCampaignID())) {
						return cc;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first entry with a matching id, then returns; a null id, a missing list or
	 * no match changes nothing.
	 */
	public void removeCampaignFromManualSelectionList(String campaignID) {
		if (campaignID != null) {
			List campaignList = getManualCampaignSelectionList();
			if (campaignList == null) {
				return;
			}
			for (Iterator iter = campaignList.iterator();iter.hasNext();) {
				ExtractManualCampaignChoiceDO cc = (ExtractManualCampaignChoiceDO) iter.next();
				if (campaignID.equals(cc.getCampaignID())) {
					iter.remove();
					return;
				}
			}
		}
	}
	
	/**
	 * Unlike isCampaignSelected, an id that is not in the list is an error here: the method throws
	 * instead of adding a new choice.
	 */
	public void setCampaignSelection(String campaignID, boolean choice) throws ApplicationException {
		if (campaignID == null) {
			throw new ApplicationException("Null campaignID");
		} else {
			ExtractManualCampaignChoiceDO cc = getCampaignChoice(campaignID);
			if (cc== null) {
				StringBuffer errMess = new StringBuffer();
				errMess.append("Campaign not in list for this campaign export definition: ");
				errMess.append(campaignID);	
				throw new ApplicationException(errMess.toString());
			} else {
				cc.setSelected(choice);
			}
		}	
	}
	

	public boolean isCampaignSelected (String campaignID) throws ApplicationException {
		//Returns the selection of the campaign if the campaignID is in the list,
		//false if campaignID not in the list, and therefore value not known.
		if (campaignID != null) {
			ExtractManualCampaignChoiceDO cc = getCampaignChoice(campaignID);
			if (cc != null) {
				return cc.isSelected();
			} else {
				return false;
			}
		} else {
			throw new ApplicationException("Null campaignID");
		}
	}
	
	public boolean isManualSelectionList() {
		// Compares the current mode to the user-selected constant, so the filtered default gives
		// false.
		return (getSelectionType() != null ) 
		 && getSelectionType().equals("camp_x_user_selected");
	}

}
