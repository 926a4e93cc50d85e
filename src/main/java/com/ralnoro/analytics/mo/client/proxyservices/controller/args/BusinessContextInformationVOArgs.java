/*
 * Wraps the business context value object posted to setSessionBusinessContextInfo under the key
 * bcInfo; unlike most holders here, it does not extend BaseArgs.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.BusinessContextInformationVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessContextInformationVOArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public BusinessContextInformationVO bcInfo;
}
