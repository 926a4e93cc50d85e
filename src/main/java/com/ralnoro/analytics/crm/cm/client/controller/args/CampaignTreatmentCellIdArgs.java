package com.ralnoro.analytics.crm.cm.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with cellId, communicationReplyId, treatmentCopyNumber, treatmentId; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignTreatmentCellIdArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String cellId;
    public String communicationReplyId;
    /**
     * A primitive int: an absent treatmentCopyNumber reads as 0, which cannot be told apart from a
     * sent 0.
     */
    public int treatmentCopyNumber;
    public String treatmentId;

}
