/*
 * Single input data id held as a boxed Integer, so a body without inputDataId yields null rather
 * than the 0 that the int id in CloseInputDataArgs would get.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataIdArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public Integer              inputDataId;

}
