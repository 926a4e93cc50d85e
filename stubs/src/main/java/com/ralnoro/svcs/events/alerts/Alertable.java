/* Stand-in for Alertable: the platform event service's alertable event contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.events.alerts;

import java.util.Map;

/** An event that alerts can be subscribed to. */
public interface Alertable {

    String getEventName();

    Map<String, Object> getAlertableConditions();
}
