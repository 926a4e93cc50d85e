/*
 * Targets one node by id and carries two lists of IBVariableVO, one tagged old and one tagged new,
 * so both sets of variables for that node travel in one request.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with newIBVariables, nodeId, oldIBVariables; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowNodeIBVariablesOldNewArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Each list binds independently and is null when its field is missing.
     */
    public List<IBVariableVO> newIBVariables;
    public String nodeId;
    public List<IBVariableVO> oldIBVariables;

}
