/*
 * Request body with the CampaignIdArgs fields, a list of UpdatedTreatmentVO entries and a flag;
 * Jackson fills each public field by property name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.UpdatedTreatmentVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with acceptUpdates, treatments; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignTreatmentsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so an absent property reads as false.
     */
    public boolean acceptUpdates;
    /**
     * Null when absent.
     */
    public List<UpdatedTreatmentVO> treatments;

}
