/*
 * Wraps one InputDataScheduleVO for JSON binding by Jackson, where properties the class does not
 * declare are skipped instead of failing the read.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataScheduleVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Left null when the JSON has no inputDataScheduleVO key.
     */
    public InputDataScheduleVO inputDataScheduleVO;
}
