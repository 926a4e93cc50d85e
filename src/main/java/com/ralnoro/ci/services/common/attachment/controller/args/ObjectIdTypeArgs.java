/*
 * Binds an object id and an object type from a JSON request body, ignoring unknown properties.
 */
package com.ralnoro.ci.services.common.attachment.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper for an Object ID and Type
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ObjectIdTypeArgs extends BaseArgs {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    public String objectId;
    /**
     * A primitive, so it defaults to zero when absent, while objectId stays null.
     */
    public long objectType;
}
