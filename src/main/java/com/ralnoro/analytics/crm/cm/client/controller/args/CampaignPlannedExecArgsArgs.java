package com.ralnoro.analytics.crm.cm.client.controller.args;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with boundaryType, centerPoint, intervalType; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignPlannedExecArgsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String boundaryType;
    /**
     * Read through the mapper's Date handling. boundaryType and intervalType are free strings with
     * no check at read time.
     */
    public Date centerPoint;
    public String intervalType;

}
