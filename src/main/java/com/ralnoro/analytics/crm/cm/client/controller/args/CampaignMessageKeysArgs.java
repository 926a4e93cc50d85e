/*
 * Jackson binds a request body onto this class, matching each public field to the JSON property of
 * the same name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with messageKeys; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignMessageKeysArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the property is absent.
     */
    public List<String> messageKeys;

}
