/*
 * Binds an attachment id from a JSON request body and ignores unknown properties.
 */
package com.ralnoro.ci.services.common.attachment.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper for an attachment ID
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AttachmentIdArgs extends BaseArgs {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * A primitive, so an omitted id leaves it at zero rather than null.
     */
    public long attachmentId;
}
