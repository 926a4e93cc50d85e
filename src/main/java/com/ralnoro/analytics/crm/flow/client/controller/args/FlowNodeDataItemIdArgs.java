/*
 * Names a data item and a node by their string ids, both bound from JSON next to the inherited
 * flow id.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with dataItemId, nodeId; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowNodeDataItemIdArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Each id is null when its field is missing.
     */
    public String dataItemId;
    public String nodeId;

}
