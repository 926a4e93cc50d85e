/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.EventObject;

/** Something that happened during a promotion, told to its notification listeners. */
public class NotificationEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final int _eventType;

    public NotificationEvent(Object source, int eventType) {
        super(source);
        _eventType = eventType;
    }

    public int getEventType() { return _eventType; }
}
