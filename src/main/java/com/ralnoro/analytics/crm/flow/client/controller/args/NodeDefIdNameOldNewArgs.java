/*
 * Request argument holding a node definition id with an old and a new name; unknown JSON
 * properties are ignored on read, so extra fields do not fail parsing.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Implementation of {@link BaseArgs} that gets marshalled/unmarshalled
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeDefIdNameOldNewArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;
    public String             nodeDefId;
    public String             oldName;
    public String             newName;
}
