/*
 * Same shape as CloseInputDataArgs but keyed by scenarioId; missing numeric or boolean keys become
 * 0 and false, and a missing moLockKey becomes null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CloseScenarioArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public int                scenarioId;
    public String             moLockKey;
    public boolean            rmbAction;
}
