/*
 * JSON body holder for a single business context id, read by getBCObjectCount in
 * LoginServiceProxyController; keys other than businessContextId are ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessContextIdArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String              businessContextId;
}
