package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

/**
 * Plain transfer object. The version field may be null, as its own comment states, and so may the
 * optional user and comment fields.
 */
public class HistoryEntryVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The action performed that caused the status to change.
	 */
	public String action;
	
	/**
	 * The version string that identifies the execution of the action,
	 * or null if the action was not performed.
	 */
	public String version;
	
	/**
	 * The status that is set as a result of the action.
	 */
	public StatusVO status;
	
	/**
	 * The date and time that the action was performed.
	 */
	public java.util.Date actionDate;
	
	/**
	 * The user name that performed the action, if available.
	 */
	public String userName;
	
	/**
	 * Comments attached to the event, if available.
	 */
	public String comments;
	
}
