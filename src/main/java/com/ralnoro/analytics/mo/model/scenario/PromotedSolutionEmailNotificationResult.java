package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * A POJO storing results from attempting to send email message to user group
 */
public class PromotedSolutionEmailNotificationResult implements Serializable {
	/**
	 * Serialized form is tied to this value.
	 */
	private static final long serialVersionUID = 1L;

	// the user group that will be sent the notification e-mail message or empty if none
	private String userGroupName = "";
	// identifies is the the user group name exist or not
	private boolean missingUserGroup;
	// when there is a user group, the user group might not have any users with e-mail add
	// this flag identifies if no users in the group have valid e-mail addresses.
	private boolean emptyNotifyEmailList;
	// did the message get sent successfully
	private boolean sentNotificationSuccessfully;

	/**
	 * All flags start false and the group name starts as "", so a fresh result reports nothing
	 * sent and no problems found.
	 */
	public PromotedSolutionEmailNotificationResult() {
	}

	/**
	 * Returns true if the message e-mail addresses can't be found, false otherwise.
	 * 
	 * @return true if the notification e-mail list is empty
	 */
	public boolean isEmptyNotifyEmailList() {
		return emptyNotifyEmailList;
	}

	/**
	 * Returns true if the specified user group didn't exist, false otherwise.
	 * 
	 * @return true if the user group is missing
	 */
	public boolean isMissingUserGroup() {
		return missingUserGroup;
	}

	/**
	 * Set if the notification e-mail addresses are empty or not
	 * 
	 * @param emptyNotifyEmailList
	 */
	public void setEmptyNotifyEmailList(boolean emptyNotifyEmailList) {
		this.emptyNotifyEmailList = emptyNotifyEmailList;
	}

	/**
	 * Set if the user group is missing or not when trying to send the e-mail
	 * notification
	 * 
	 * @param missingUserGroup
	 */
	public void setMissingUserGroup(boolean missingUserGroup) {
		this.missingUserGroup = missingUserGroup;
	}

	/**
	 * Returns the name of the user group e-mail address that might be missing
	 * 
	 * @return the user group name
	 */
	public String getUserGroupName() {
		return userGroupName;
	}

	/**
	 * Sets the name of the user group used while sending the notification e-mail.
	 * 
	 * @param userGroupName
	 */
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	/**
	 * Returns if the notification message was sent successfully.
	 * 
	 * @return true if notification sent, false otherwise. If a user group was
	 *          given and found but the e-mail addresses are empty this would be
	 *          false.
	 */
	public boolean isSentNotificationSuccessfully() {
		return sentNotificationSuccessfully;
	}

	/**
	 * Set if the notification e-mail message was sent successfully.
	 * 
	 * @param successful
	 */
	public void setSentNotificationSuccessfully(boolean successful) {
		this.sentNotificationSuccessfully = successful;
	}
	
}
