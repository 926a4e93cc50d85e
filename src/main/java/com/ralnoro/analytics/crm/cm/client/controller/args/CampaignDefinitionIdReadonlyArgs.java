/*
 * Request argument holder pairing a definition id with a read-only flag.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDefinitionIdReadonlyArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String definitionId;
    /**
     * Boolean wrapper: null when absent, and unboxing it unchecked throws NullPointerException.
     */
    public Boolean readOnly;

}
