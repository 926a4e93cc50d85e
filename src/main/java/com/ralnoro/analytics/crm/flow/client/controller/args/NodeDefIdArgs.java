/*
 * Carries one node definition id as a request argument; Jackson skips unknown JSON properties when
 * reading it, and the serial version field is marked ignored.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Implementation of {@link BaseArgs} that gets marshalled/unmarshalled
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeDefIdArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;
    public String             nodeDefId;

}
