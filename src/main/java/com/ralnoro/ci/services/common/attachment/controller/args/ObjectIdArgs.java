/*
 * Binds a single string object id from a JSON request body and ignores unknown properties.
 */
package com.ralnoro.ci.services.common.attachment.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper for an Object ID
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ObjectIdArgs extends BaseArgs {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays null when the JSON omits it.
     */
    public String objectId;
}
