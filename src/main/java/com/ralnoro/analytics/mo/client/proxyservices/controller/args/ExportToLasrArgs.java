/*
 * Wraps an export request object with a lock key and an rmbAction flag, adding those two fields to
 * what ExportToLasrRequestVOArgs holds; absent keys are left null or false.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportToLasrArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public ExportToLasrRequestVO exportToLasrRequestVO;
    public String                moLockKey;
    public boolean               rmbAction;

}
