/* Stand-in for LanguageServiceEventsProfileType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** The kinds of events a language service reports. */
public class LanguageServiceEventsProfileType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private LanguageEventEnumList eventTypes;

    public LanguageEventEnumList getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(LanguageEventEnumList eventTypes) {
        this.eventTypes = eventTypes;
    }
}
