package com.ralnoro.ci.services.common.attachment.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper for an Object's ID and Type, its old object's ID and Type, and a user ID
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ObjectIdTypeUserOldNewArgs extends BaseArgs {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Jackson binds these public fields by name. Missing ids stay null and missing types stay 0,
     * and nothing here rejects either.
     */
    public String oldObjectId;
    public long   oldObjectType;
    public String newObjectId;
    public long   newObjectType;
    public String userId;
}
