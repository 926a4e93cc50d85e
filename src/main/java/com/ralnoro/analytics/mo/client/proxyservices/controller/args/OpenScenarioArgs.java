/*
 * Carries a scenario id, an afterSaveAs flag, a lock key and an rmbAction flag, all bound from
 * JSON with unknown properties skipped.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenScenarioArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Absent values default to 0 here and to false for both booleans.
     */
    public int dbId;
    public boolean afterSaveAs;
    public String moLockKey;
    public boolean rmbAction;
}
