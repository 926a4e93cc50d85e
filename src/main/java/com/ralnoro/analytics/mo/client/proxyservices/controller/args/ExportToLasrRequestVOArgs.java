/*
 * Holds only the export request object under the key exportToLasrRequestVO, without the lock key
 * or flag that ExportToLasrArgs adds; unknown keys are ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportToLasrRequestVOArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public ExportToLasrRequestVO  exportToLasrRequestVO;
}
