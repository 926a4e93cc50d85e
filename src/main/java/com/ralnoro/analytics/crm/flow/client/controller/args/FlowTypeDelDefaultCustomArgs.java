package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying deleteCustom, deleteDefault, flowType; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowTypeDelDefaultCustomArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public boolean deleteCustom;
    public boolean deleteDefault;
    public String flowType;

}
