package com.ralnoro.analytics.crm.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The arguments carrying a session id.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SessionIdArgs extends BaseArgs {

    /**
     * The JSON ignore annotation has no effect on a static field.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * The session id.
     */
    public String sessionId;
}
