/*
 * Carries a scenario id, a name and description for the solution data set, a lock key and a flag,
 * all bound from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoteScenarioArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 if absent, since it is a primitive int.
     */
    public int dbId;
    public String solutionDataSetName;
    public String solutionDataSetDescription;
    public String moLockKey;
    public boolean rmbAction;
}
