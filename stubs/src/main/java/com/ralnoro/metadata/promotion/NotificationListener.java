/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

/** Told of events of a promotion. */
public interface NotificationListener {
    void notify(NotificationEvent event);
}
