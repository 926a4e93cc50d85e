/*
 * Holds an input data value object to create plus a lock key string, both bound from JSON keys of
 * the same name, with unrecognised keys skipped.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateInputDataArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public InputDataVO        inputDataVO;
    public String             moLockKey;

}
