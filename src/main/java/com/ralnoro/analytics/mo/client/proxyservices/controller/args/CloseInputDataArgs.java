/*
 * Body holder for closing an input data item identified by a numeric id, together with a lock key
 * string and an rmbAction flag.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CloseInputDataArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an omitted inputDataId deserializes as 0 rather than null.
     */
    public int                inputDataId;
    public String             moLockKey;
    public boolean            rmbAction;
}
