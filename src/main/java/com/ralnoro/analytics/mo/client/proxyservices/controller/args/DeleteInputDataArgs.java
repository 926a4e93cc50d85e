/*
 * Request body for deleting input data: a list of concise input data objects and a lock key, bound
 * by Jackson from keys of the same name, with extra keys ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteInputDataArgs extends BaseArgs
{
    @JsonIgnore
    private static final long  serialVersionUID = 1L;

    public List<InputDataConciseVO>  selectedItems;
    public String             moLockKey;

}
