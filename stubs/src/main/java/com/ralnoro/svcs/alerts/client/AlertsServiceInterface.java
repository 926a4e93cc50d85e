/* Stand-in for AlertsServiceInterface: the platform alert service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.alerts.client;

import java.util.List;

/** Registers alerts and finds them again. */
public interface AlertsServiceInterface {

    /** Registers the alert and returns the id given to it. */
    long register(Alert alert);

    boolean exists(long id);

    Alert getById(long id);

    /** Removes the alert; false when there was none with that id. */
    boolean delete(long id);

    List<Alert> findByEventName(String eventName);

    /** The alerts of the event that hold every one of the conditions. */
    List<Alert> findByEventName(String eventName, List<AlertCondition> conditions);

    List<Alert> findWithConditions(List<AlertCondition> conditions);

    List<Alert> getSubscribedAlerts(String subscriber);
}
