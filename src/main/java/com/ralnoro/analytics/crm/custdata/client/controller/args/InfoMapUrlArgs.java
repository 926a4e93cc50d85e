package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying only an infomap URL.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class InfoMapUrlArgs extends BaseArgs
{
    // Serialization version id, excluded from JSON; infoMapUrl is null when absent.
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Metadata infomap to query */
    public String infoMapUrl;

}
