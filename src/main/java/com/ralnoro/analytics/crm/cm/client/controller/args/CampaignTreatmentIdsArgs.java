/*
 * Jackson binds the CampaignIdArgs fields and a list of treatment id strings from a request body,
 * by property name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with treatmentIds; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignTreatmentIdsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the property is absent.
     */
    public List<String> treatmentIds;

}
