/*
 * Request argument pairing a calculated item with a new name for it, bound from JSON through
 * Jackson annotations.
 */
package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored, so payloads with extra fields still bind.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class CalculatedItemVONameArgs extends BaseArgs 
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    // Calculated item to use
    public CalculatedItemVO calcItem;

    // New name for the calculated item
    public String newName;
}
