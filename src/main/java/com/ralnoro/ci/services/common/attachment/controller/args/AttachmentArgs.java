/*
 * Binds one attachment value object from a JSON request body. Unknown JSON properties are ignored,
 * so extra fields from a client don't fail the binding.
 */
package com.ralnoro.ci.services.common.attachment.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.attachment.AttachmentVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper for an attachment value object
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AttachmentArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Bound from the JSON property of the same name and stays null when the body omits it.
     */
    public AttachmentVO attachment;
}
