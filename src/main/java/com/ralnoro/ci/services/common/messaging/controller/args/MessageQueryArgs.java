/*
 * Holds the JSON body of getMessages, with unknown properties ignored. The controller needs
 * sessionId and clientId together, and it passes clientStartTime to the proxy unchanged.
 */
package com.ralnoro.ci.services.common.messaging.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageQueryArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    public String sessionId;
    public String clientId;
    public Date clientStartTime;
}
