/*
 * Mutable, serializable result of a campaign group locking action. It reports whether the action
 * completed, which group was involved, the caller's view and edit permissions on the group and its
 * members, and whether something is locked and by whom. toString renders every field for logs.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

public class MOMACampaignGroupLockingResultDO implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults describe an action that has not completed. The strings start empty, not null, so
	 * toString never prints null unless a setter stores it.
	 */
	private boolean actionCompleted = false;
	private String campaignGroupId = "";
	private String campaignGroupName = "";
	/**
	 * Permissions default to granted, so a producer must clear them explicitly to report a denial.
	 */
	private boolean hasViewPermissionOnCampaignGroup = true;
	private boolean hasEditPermissionOnCampaignGroup = true;
	private boolean hasEditPermissionOnMembers = true;
	/**
	 * Defaults to unlocked, in which case lockedBy stays empty.
	 */
	private boolean campaignGroupOrMembersLocked = false;
	private String lockedBy = "";
	
	
	public MOMACampaignGroupLockingResultDO() {
		
	}
	
	public boolean isActionCompleted() {
		return actionCompleted;
	}
	public void setActionCompleted(boolean actionCompleted) {
		this.actionCompleted = actionCompleted;
	}
	
	public String getCampaignGroupId() {
		return campaignGroupId;
	}

	public void setCampaignGroupId(String campaignGroupId) {
		this.campaignGroupId = campaignGroupId;
	}

	public String getCampaignGroupName() {
		return campaignGroupName;
	}

	public void setCampaignGroupName(String campaignGroupName) {
		this.campaignGroupName = campaignGroupName;
	}

	public boolean isHasViewPermissionOnCampaignGroup() {
		return hasViewPermissionOnCampaignGroup;
	}

	public void setHasViewPermissionOnCampaignGroup(
			boolean hasViewPermissionOnCampaignGroup) {
		this.hasViewPermissionOnCampaignGroup = hasViewPermissionOnCampaignGroup;
	}

	public boolean isHasEditPermissionOnCampaignGroup() {
		return hasEditPermissionOnCampaignGroup;
	}

	public void setHasEditPermissionOnCampaignGroup(
			boolean hasEditPermissionOnCampaignGroup) {
		this.hasEditPermissionOnCampaignGroup = hasEditPermissionOnCampaignGroup;
	}

	public boolean isHasEditPermissionOnMembers() {
		return hasEditPermissionOnMembers;
	}


	public void setHasEditPermissionOnMembers(boolean hasEditPermissionOnMembers) {
		this.hasEditPermissionOnMembers = hasEditPermissionOnMembers;
	}


	public boolean isCampaignGroupOrMembersLocked() {
		return campaignGroupOrMembersLocked;
	}

	public void setCampaignGroupOrMembersLocked(boolean campaignGroupOrMembersLocked) {
		this.campaignGroupOrMembersLocked = campaignGroupOrMembersLocked;
	}

	public String getLockedBy() {
		return lockedBy;
	}


	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}

	@Override
	public String toString() {
		// Writes space-separated key=value pairs inside brackets. A default instance gives
		// "[action-completed=false campaign-group-id= campaign-group-name=
		// has-view-permission-on-campaign-group=true has-edit-permission-on-campaign-group=true
		// has-edit-permission-on-members=true campaign-group-or-members-locked=false locked-by=]".
		StringBuilder b = new StringBuilder();
		b.append("[");
		b.append("action-completed=" + actionCompleted);
		b.append(" campaign-group-id=" + campaignGroupId);
		b.append(" campaign-group-name=" + campaignGroupName);
		b.append(" has-view-permission-on-campaign-group=" + hasViewPermissionOnCampaignGroup);
		b.append(" has-edit-permission-on-campaign-group=" + hasEditPermissionOnCampaignGroup);
		b.append(" has-edit-permission-on-members=" + hasEditPermissionOnMembers);
		b.append(" campaign-group-or-members-locked=" + campaignGroupOrMembersLocked);
		b.append(" locked-by=" + lockedBy);				
		b.append("]");
		return b.toString();
	}
}
