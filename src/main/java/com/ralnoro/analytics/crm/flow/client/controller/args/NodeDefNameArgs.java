/*
 * Request argument carrying a whole node definition value object plus a node name; unknown JSON
 * properties are ignored when it is unmarshalled, so extra input fields do not fail parsing.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.flow.client.NodeDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Implementation of {@link BaseArgs} that gets marshalled/unmarshalled
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeDefNameArgs extends BaseArgs
{

    @JsonIgnore
    private static final long       serialVersionUID = 1L;
    public NodeDefinitionVO         nodeDef;
    public String                   nodeName;
}
