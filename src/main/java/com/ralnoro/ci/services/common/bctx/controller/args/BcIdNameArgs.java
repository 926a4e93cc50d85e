package com.ralnoro.ci.services.common.bctx.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Input mapping holding a business context id and a new name
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BcIdNameArgs extends BcIdArgs {
    @JsonIgnore 
    private static final long serialVersionUID = 1L;

    /**
     * Name supplied alongside the inherited bcId.
     */
    public String newName;
}
