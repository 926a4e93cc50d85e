/*
 * Carries a node's data as a NodeDataVO and a refresh type string, with no refresh id, alongside
 * the flow id from FlowIdArgs.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with nodeData, refreshType; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowNodeRefreshTypeArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public NodeDataVO nodeData;
    /**
     * Null when the JSON leaves refreshType out.
     */
    public String refreshType;

}
