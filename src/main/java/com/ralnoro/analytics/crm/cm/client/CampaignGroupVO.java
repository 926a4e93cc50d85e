package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;
import java.util.List;

public class CampaignGroupVO extends LockableVO {

    /**
     * Holds an id for the definition, kept next to the definition's name and folder path below.
     */
    public String campGroupDefId;

    /**
     * The name of the campaign group's definition
     */
    public String campGroupDefName;

    /**
     * The full path of the folder where the campaign group definition is stored.
     */
    public String campGroupDefFolderPathName;

    /**
     * The parent folder for this object.
     */
    public FolderVO folder;

    /**
     * Holds the owner as a plain string.
     */
    public String owner;

    /**
     * The can edit property
     */
    public boolean codeEditable;

    /**
     * The group's code; whether it may be changed is held in codeEditable.
     */
    public String code;

    /**
     * True if this is an optimization campaign group, false otherwise.
     */
    public boolean optimizationGroup;

    /**
     * If this group is an optimization group set this flag accordingly.
     */
    public boolean treatmentOptimization = false;

    /**
     * True if this campaign group supports scenarios.
     */
    public boolean scenariosSupported;

    /**
     * The optimization status of this campaign group.
     */
    public String optimizeStatus;

    /**
     * The date that the group was last optimized.
     */
    public Date lastOptimizationDate;

    /**
     * Minimum number of offers that this campaign group can have.
     */
    public int minNumOffers;

    /**
     * The maximum number of offers that this campaign group can have.
     */
    public int maxNumOffers;

    /**
     * Minimum budget that this campaign group can have.
     */
    public double minBudget;

    /**
     * The maximum budget that this campaign group can have.
     */
    public double maxBudget;

    /**
     * The date that the campaign was last deployed and then scheduled.
     */
    public Date lastScheduleSyncDate;

    /**
     * The custom detail pages that are pertinent to this campaign group.
     */
    public List<CustomDetailPageVO> customDetailPages;

    /**
     * The standard pages in this campaign group
     */
    public List<PageVO> standardPages;

    /**
     * Current state of the checklist for this campaign group.
     */
    public List<CheckListStepVO> checklist;

    /**
     * Problem report containing any errors or warnings if the group failed to completely load.
     */
    public ProblemReportVO loadWarnings;

    /**
     * True if the campaign group loaded successfully, but it contains corrupted members (members that
     * are missing or members that are not campaigns).
     */
    public boolean containsCorruptMembers;

    /**
     * True if one or more attachment entries exist for this Campaign Group
     */
    public boolean attachments;

    /**
     * Every new instance is tagged "campaignGroup".
     */
    public CampaignGroupVO() {
        super();
        // Set after super(), so this value replaces any objectType that LockableVO's constructor
        // may have set.
        this.objectType = "campaignGroup";
    }
}
