/*
 * Request body holder for assigning a preferred scenario: Jackson fills the three public fields
 * from matching JSON keys and, because of ignoreUnknown, skips any extra keys without error.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignPreferredScenarioArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public PreferredScenarioAssignmentVO             preferredScenarioAssignment;
    public String                                    moLockKey;
    /**
     * A primitive, so a body without rmbAction arrives as false, never null.
     */
    public boolean                                   rmbAction;
}
