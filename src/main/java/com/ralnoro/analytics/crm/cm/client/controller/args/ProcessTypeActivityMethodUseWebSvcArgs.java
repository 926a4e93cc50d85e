package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying activityName, methodName, processType, useWebService; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessTypeActivityMethodUseWebSvcArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String activityName;
    public String methodName;
    /**
     * Primitive, so a missing processType binds as 0.
     */
    public int processType;
    /**
     * Defaults to false when absent.
     */
    public boolean useWebService;

}
