/*
 * Request argument holder with three strings: an id plus an old and a new name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionIdOldNewNamesArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key follows the field name exactly, so the id arrives under a capital-I Id key.
     */
    public String Id, oldName, newName;

}
