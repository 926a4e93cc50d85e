/*
 * Wraps a LoadTableContentRequestVO for JSON binding, and unlike most of the sibling args types it
 * does not extend BaseArgs.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.table.LoadTableContentRequestVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadTableContentRequestVOArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key is requestVO, not the type name.
     */
    public LoadTableContentRequestVO requestVO;
}
