/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class NotificationEvent {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public int getEventType() {
        Object v = _values.get("EventType"); return v == null ? 0 : ((Integer) v).intValue();
    }
}
