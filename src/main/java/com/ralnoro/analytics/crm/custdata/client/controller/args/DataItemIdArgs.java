package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying one data item id.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class DataItemIdArgs extends BaseArgs
{
    // Serialization version id, excluded from JSON output.
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    // Data item id to use
    public String dataItemId;
}
