package com.ralnoro.analytics.crm.cm.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with modified; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignModifiedArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so an absent modified property reads as false rather than null.
     */
    public boolean modified;

}
