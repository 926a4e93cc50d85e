/*
 * Request body that Jackson binds by field name: the flow id comes from FlowIdArgs, and the flow's
 * details arrive as one nested FlowDetailsVO object.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.client.FlowDetailsVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with flowDetails; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowFlowDetailsArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the JSON has no flowDetails field.
     */
    public FlowDetailsVO flowDetails;

}
