package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying an infomap URL and a library name.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class InfoMapLibNameArgs extends BaseArgs
{
    // Serialization version id, excluded from JSON; both fields may be null when absent.
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Metadata infomap to query */
    public String infoMapUrl;

    /** Library name */
    public String libName;
}
