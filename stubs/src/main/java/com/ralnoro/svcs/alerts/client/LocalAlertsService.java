/* Stand-in for LocalAlertsService: the platform alert service: keeps the alerts registered with it in memory. */
package com.ralnoro.svcs.alerts.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LocalAlertsService implements AlertsServiceInterface {

    private final Map<Long, Alert> alerts = new LinkedHashMap<Long, Alert>();
    private final AtomicLong nextId = new AtomicLong(1);

    public synchronized long register(Alert alert) {
        if (alert.getId() == 0) {
            alert.setId(nextId.getAndIncrement());
        }
        alerts.put(alert.getId(), alert);
        return alert.getId();
    }

    public synchronized boolean exists(long id) {
        return alerts.containsKey(id);
    }

    public synchronized Alert getById(long id) {
        return alerts.get(id);
    }

    public synchronized boolean delete(long id) {
        return alerts.remove(id) != null;
    }

    public List<Alert> findByEventName(String eventName) {
        return findByEventName(eventName, null);
    }

    public synchronized List<Alert> findByEventName(String eventName, List<AlertCondition> conditions) {
        List<Alert> out = new ArrayList<Alert>();
        for (Alert a : alerts.values()) {
            if ((eventName == null || eventName.equals(a.getEventName())) && holdsAll(a, conditions)) {
                out.add(a);
            }
        }
        return out;
    }

    public List<Alert> findWithConditions(List<AlertCondition> conditions) {
        return findByEventName(null, conditions);
    }

    public synchronized List<Alert> getSubscribedAlerts(String subscriber) {
        List<Alert> out = new ArrayList<Alert>();
        for (Alert a : alerts.values()) {
            if (subscriber != null && subscriber.equals(a.getSubscriber())) {
                out.add(a);
            }
        }
        return out;
    }

    private static boolean holdsAll(Alert alert, List<AlertCondition> conditions) {
        if (conditions == null) {
            return true;
        }
        for (AlertCondition wanted : conditions) {
            boolean found = false;
            for (AlertCondition c : alert.getConditions()) {
                if (c.matches(wanted)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
