/* Stand-in for NotificationVariable: a client type of the platform event service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.events.client.messages;

/** A named value that a notification template fills in. */
public class NotificationVariable implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Object value;

    public NotificationVariable(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
