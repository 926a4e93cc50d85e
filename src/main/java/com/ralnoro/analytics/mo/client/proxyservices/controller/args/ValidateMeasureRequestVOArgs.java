/*
 * Wraps one ValidateMeasureRequestVO bound from JSON, where properties this class lacks are
 * skipped rather than failing the read.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureRequestVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMeasureRequestVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing.
     */
    public ValidateMeasureRequestVO validateMeasureRequestVO;

}
