/*
 * Jackson binds this request body, the CampaignIdArgs fields plus one CustomDetailPageVO, matching
 * public fields to JSON properties by name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with customDetail; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomDetailArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null if customDetail is absent.
     */
    public CustomDetailPageVO customDetail;

}
