/*
 * Targets one node by id and carries its selection criteria as a nested SelectCriteriaVO object,
 * next to the inherited flow id.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with criteria, nodeId; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowNodeSelectCriteriaArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the criteria field is absent from the request.
     */
    public SelectCriteriaVO criteria;
    public String nodeId;

}
