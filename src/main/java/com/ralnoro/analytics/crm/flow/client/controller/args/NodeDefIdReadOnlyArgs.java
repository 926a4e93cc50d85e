/*
 * Request argument pairing a node definition id with a read-only flag; the flag is a primitive, so
 * it stays false when the input omits it.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Implementation of {@link BaseArgs} that gets marshalled/unmarshalled
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeDefIdReadOnlyArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;
    public String             nodeDefId;
    public boolean            readOnly;

}
