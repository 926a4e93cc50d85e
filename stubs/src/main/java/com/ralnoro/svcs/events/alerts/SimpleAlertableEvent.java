/* Stand-in for SimpleAlertableEvent: a client type of the platform event service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.events.alerts;

import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** An event that alerts subscribed to its name and conditions are told of, with the variables their message shows. */
public class SimpleAlertableEvent implements Alertable, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String eventName;
    private int notificationType;
    private long notificationHoldInterval;
    private String notificationTemplate;
    private String targetDirective;
    private Properties httpParameters;
    private Map<String, Object> alertableConditions = new HashMap<String, Object>();
    private List<NotificationVariable> notificationVariables = new ArrayList<NotificationVariable>();

    public SimpleAlertableEvent() {
    }

    public SimpleAlertableEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public long getNotificationHoldInterval() {
        return notificationHoldInterval;
    }

    public void setNotificationHoldInterval(long notificationHoldInterval) {
        this.notificationHoldInterval = notificationHoldInterval;
    }

    public String getNotificationTemplate() {
        return notificationTemplate;
    }

    public void setNotificationTemplate(String notificationTemplate) {
        this.notificationTemplate = notificationTemplate;
    }

    public String getTargetDirective() {
        return targetDirective;
    }

    public void setTargetDirective(String targetDirective) {
        this.targetDirective = targetDirective;
    }

    public Properties getHttpParameters() {
        return httpParameters;
    }

    public void setHttpParameters(Properties httpParameters) {
        this.httpParameters = httpParameters;
    }

    public Map<String, Object> getAlertableConditions() {
        return alertableConditions;
    }

    public void setAlertableConditions(Map<String, Object> alertableConditions) {
        this.alertableConditions = alertableConditions;
    }

    public List<NotificationVariable> getNotificationVariables() {
        return notificationVariables;
    }

    public void setNotificationVariables(List<NotificationVariable> notificationVariables) {
        this.notificationVariables = notificationVariables;
    }

    public void addNotificationVariable(NotificationVariable variable) {
        notificationVariables.add(variable);
    }
}
