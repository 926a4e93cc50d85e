/* Stand-in for LanguageWorkspaceEvent: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** An event of a language service. */
public class LanguageWorkspaceEvent implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private LanguageEventEnum eventType;

    public LanguageWorkspaceEvent(LanguageEventEnum eventType) {
        this.eventType = eventType;
    }

    public LanguageEventEnum getEventType() {
        return eventType;
    }
}
