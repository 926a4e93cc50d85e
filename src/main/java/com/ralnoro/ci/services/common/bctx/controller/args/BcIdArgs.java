/*
 * Carries a business context id as a request argument; unknown JSON properties are ignored during
 * binding.
 */
package com.ralnoro.ci.services.common.bctx.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Input mapping holding a business context id
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BcIdArgs extends BaseArgs {
    @JsonIgnore 
    private static final long serialVersionUID = 1L;

    /**
     * Bound directly from the input and not checked here, so it stays null when absent.
     */
    public String bcId;
}
