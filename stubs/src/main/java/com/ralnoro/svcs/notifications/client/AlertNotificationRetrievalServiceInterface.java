/* Stand-in for AlertNotificationRetrievalServiceInterface: the platform notification service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.notifications.client;

import java.util.List;

/** Finds, marks and removes the notifications of recipients. */
public interface AlertNotificationRetrievalServiceInterface {

    List<AlertNotification> getNotifications(String recipient);

    /** The recipient's notifications of the type; type 0 stands for all. */
    List<AlertNotification> getNotifications(String recipient, short type);

    AlertNotification getById(long id);

    boolean exists(long id);

    void delete(long id);

    /** Removes every notification of the recipient. */
    void deleteByUser(String recipient);

    void markAsRead(long id);

    void markAsUnread(long id);
}
