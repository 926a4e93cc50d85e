package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;
import java.util.List;

public class CampaignVersionAndStatusVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Current campaign version saved to DB
     */
    public int currentVersion;

    /**
     * Current campaign status with label
     */
    public StatusVO currentStatus;

    /**
     * If the current status has a manual change action associates with it
     */
    public boolean allowManualStatusChange;

    /**
     * Refers to the most recent publish of the campaign.
     */
    public Date lastPublishedDate;

    public String lastPublishedBy;

    /**
     * The newest version comes first in this list.
     */
    public List<HistoryEntryVO> versionHistory; // descending version

}
