/* Stand-in for LocalAlertNotificationService: the platform notification service: keeps the notifications given to it in memory. */
package com.ralnoro.svcs.notifications.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LocalAlertNotificationService implements AlertNotificationRetrievalServiceInterface {

    private final Map<Long, AlertNotification> notifications = new LinkedHashMap<Long, AlertNotification>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Keeps the notification and returns the id given to it. */
    public synchronized long add(AlertNotification notification) {
        if (notification.getId() == 0) {
            notification.setId(nextId.getAndIncrement());
        }
        if (notification.getCreatedOn() == null) {
            notification.setCreatedOn(new Date());
        }
        notifications.put(notification.getId(), notification);
        return notification.getId();
    }

    public List<AlertNotification> getNotifications(String recipient) {
        return getNotifications(recipient, (short) 0);
    }

    public synchronized List<AlertNotification> getNotifications(String recipient, short type) {
        List<AlertNotification> out = new ArrayList<AlertNotification>();
        for (AlertNotification n : notifications.values()) {
            if (recipient != null && recipient.equals(n.getRecipient()) && (type == 0 || type == n.getType()) && !n.hasExpired()) {
                out.add(n);
            }
        }
        return out;
    }

    public synchronized AlertNotification getById(long id) {
        return notifications.get(id);
    }

    public synchronized boolean exists(long id) {
        return notifications.containsKey(id);
    }

    public synchronized void delete(long id) {
        notifications.remove(id);
    }

    public synchronized void deleteByUser(String recipient) {
        for (java.util.Iterator<AlertNotification> it = notifications.values().iterator(); it.hasNext();) {
            if (recipient != null && recipient.equals(it.next().getRecipient())) {
                it.remove();
            }
        }
    }

    public synchronized void markAsRead(long id) {
        AlertNotification n = notifications.get(id);
        if (n != null) {
            n.setReadFlag(true);
        }
    }

    public synchronized void markAsUnread(long id) {
        AlertNotification n = notifications.get(id);
        if (n != null) {
            n.setReadFlag(false);
        }
    }
}
