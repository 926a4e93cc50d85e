/* Stand-in for EventSenderInterface: the platform event service's sender contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.events.client.senders;

import com.ralnoro.svcs.events.alerts.Alertable;

/** Sends events to whoever handles them. */
public interface EventSenderInterface {

    void send(Alertable event);
}
