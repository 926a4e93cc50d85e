/*
 * Adds a read-only flag to the business context id argument, bound from JSON.
 */
package com.ralnoro.ci.services.common.bctx.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BcIdROArgs extends BcIdArgs {
    @JsonIgnore 
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when the input omits it.
     */
    public boolean readOnly;
}
