/*
 * Holds two sets of modification details, a current and a latest date, user and description, plus
 * maps of rule-set modification dates and users for each set. The latest values and the latest
 * rule-set maps are named in the exclusion list returned by getFieldsToNotPersist, so they travel
 * with the object while the current ones are left to be stored.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRMInfoDO extends BaseDO {
	private static final long serialVersionUID = 2L;
	
	@Override
	public List<String> getFieldsToNotPersist(){
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
	}
	/**
	 * Fixed-size list from Arrays.asList; it is only read here, as the source of the addAll call.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(
		"latestModifiedDate", 
		"latestModifiedUser",
		"latestDescription",
		"latestRuleSetsModifiedDate",
		"latestRuleSetsModifiedUser"
	); 

	private Date         _currentModifiedDate; 
	private String       _currentModifiedUser; 
	private String		 _currentDescription;
	private Date		 _latestModifiedDate;
	private String		 _latestModifiedUser;
	private String		 _latestDescription;
	/**
	 * Maps start empty rather than null, so callers can put entries without calling a setter
	 * first; the setters replace the whole map and may install null.
	 */
	private Map<Long, Date> _currentRuleSetsModifiedDate = new HashMap<Long, Date>();
	private Map<Long, String> _currentRuleSetsModifiedUser = new HashMap<Long, String>();
	private Map<Long, Date> _latestRuleSetsModifiedDate = new HashMap<Long, Date>();
	private Map<Long, String> _latestRuleSetsModifiedUser = new HashMap<Long, String>();

	public BRMInfoDO() {
	}

	/**
	 * The mm-prefixed arguments fill the latest date, user and description, while brmDescription
	 * fills the current description; the current date and user stay null until set.
	 */
	public BRMInfoDO(Date mmDateBRMModified, String mmBRMModifiedUser, String brmPath, String brmDescription, String mmBRMDescription) {
		_latestModifiedDate = mmDateBRMModified;
		_latestModifiedUser = mmBRMModifiedUser;
		_currentDescription = brmDescription;
		_latestDescription = mmBRMDescription;
	}

	public Date getCurrentModifiedDate() {
		return _currentModifiedDate;
	}

	public void setCurrentModifiedDate(Date currentDate) {
		_currentModifiedDate = currentDate;
	}

	/**
	 * Writes the same field that getLatestModifiedDate reads.
	 */
	public void setLatestDateModified(Date latestModifiedDate) {
		_latestModifiedDate = latestModifiedDate;	
	}
	public Date getLatestModifiedDate() {
		return _latestModifiedDate;
	}


	public String getCurrentModifiedUser() {
		return _currentModifiedUser;
	}
	
	public void setCurrentDescription(String currentDescription) {
		_currentDescription = currentDescription;
	}

	public String getCurrentDescription() {
		return _currentDescription;
	}
	public void setLatestDescription(String latestDescription) {
		_latestDescription = latestDescription;
	}

	public String getLatestDescription() {
		return _latestDescription;
	}
	
	public void setCurrentModifiedUser(String currentModifiedUser) {
		_currentModifiedUser = currentModifiedUser;
	}
	
	public String getLatestModifiedUser() {
		return _latestModifiedUser;
	}

	public void setLatestModifiedUser(String latestModifiedUser) {
		_latestModifiedUser = latestModifiedUser;
	}

	/**
	 * Returns the live map, so changes made by the caller show in this object.
	 */
	public Map<Long, Date> getCurrentRuleSetsModifiedDate() {
		return _currentRuleSetsModifiedDate;
	}
	
	public void setCurrentRuleSetsModifiedDate(Map<Long, Date> currentRuleSetsModifiedDate) {
		_currentRuleSetsModifiedDate = currentRuleSetsModifiedDate;
	}

	public Map<Long, String> getCurrentRuleSetsModifiedUser() {
		return _currentRuleSetsModifiedUser;
	}
	
	public void setCurrentRuleSetsModifiedUser(Map<Long, String> currentRuleSetsModifiedUser) {
		_currentRuleSetsModifiedUser = currentRuleSetsModifiedUser;
	}
	public Map<Long, Date> getLatestRuleSetsModifiedDate() {
		return _latestRuleSetsModifiedDate;
	}
	
	public void setLatestRuleSetsModifiedDate(Map<Long, Date> latestRuleSetsModifiedDate) {
		_latestRuleSetsModifiedDate = latestRuleSetsModifiedDate;
	}

	public Map<Long, String> getLatestRuleSetsModifiedUser() {
		return _latestRuleSetsModifiedUser;
	}
	
	public void setLatestRuleSetsModifiedUser(Map<Long, String> latestRuleSetsModifiedUser) {
		_latestRuleSetsModifiedUser = latestRuleSetsModifiedUser;
	}
	
}
