/*
 * Adds a communication id and an occurrence number to the inherited campaignId field.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignCommOccurrenceArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String communicationId;
    /**
     * Primitive int, so a missing key leaves 0.
     */
    public int occurrenceNumber;

}
