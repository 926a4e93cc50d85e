/*
 * Carries three library metadata id strings (campaign, customer, history); each stays null if its
 * key is missing from the posted JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateNewInputDataArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String campaignLibraryMetadataId;
    public String customerLibraryMetadataId;
    public String historyLibraryMetadataId;

}
