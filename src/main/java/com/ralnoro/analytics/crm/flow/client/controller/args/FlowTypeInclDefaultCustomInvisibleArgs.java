package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying flowType, includeCustom, includeDefault, includeInvisible; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowTypeInclDefaultCustomInvisibleArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String flowType;
    public boolean includeCustom;
    public boolean includeDefault;
    public boolean includeInvisible;

}
