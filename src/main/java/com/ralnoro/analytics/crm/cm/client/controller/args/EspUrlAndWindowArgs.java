package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.esp.ESPWindowVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying espUrl, window; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EspUrlAndWindowArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Bound as the raw string from the body; nothing here checks its format.
     */
    public String espUrl;
    /**
     * Stays null when the property is absent.
     */
    public ESPWindowVO window;

}
