package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.flow.inbound.client.EventVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying event, newName; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventNewNameArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public EventVO event;
    /**
     * Null when absent; nothing here checks it against any name inside event.
     */
    public String newName;

}
