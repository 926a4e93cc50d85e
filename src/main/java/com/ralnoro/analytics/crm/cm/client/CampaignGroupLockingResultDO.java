/*
 * Serializable record of an action on a campaign group. It records whether the action completed
 * and which group it concerned. It also holds the view and edit permissions on the group and its
 * members, and whether the group or a member is locked and by whom.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;

public class CampaignGroupLockingResultDO implements Serializable {
    /**
     * Fixed serialization version; it must change when the field layout changes incompatibly so
     * old serialized forms are rejected.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Defaults describe an incomplete action with every permission granted and nothing locked;
     * strings start empty rather than null, so they are non-null until a setter stores null.
     */
    private boolean actionCompleted = false;
    private String campaignGroupId = "";
    private String campaignGroupName = "";
    private boolean hasViewPermissionOnCampaignGroup = true;
    private boolean hasEditPermissionOnCampaignGroup = true;
    private boolean hasEditPermissionOnMembers = true;
    private boolean campaignGroupOrMembersLocked = false;
    private String lockedBy = "";

    public CampaignGroupLockingResultDO(){}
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
    /**
     * The is-prefix on a has-named field gives JavaBeans property names such as
     * hasViewPermissionOnCampaignGroup to tools that follow those rules.
     */
    public boolean isHasViewPermissionOnCampaignGroup() {
        return hasViewPermissionOnCampaignGroup;
    }
    public void setHasViewPermissionOnCampaignGroup(boolean hasViewPermissionOnCampaignGroup) {
        this.hasViewPermissionOnCampaignGroup = hasViewPermissionOnCampaignGroup;
    }
    public boolean isHasEditPermissionOnCampaignGroup() {
        return hasEditPermissionOnCampaignGroup;
    }
    public void setHasEditPermissionOnCampaignGroup(boolean hasEditPermissionOnCampaignGroup) {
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
    
    
    
}
