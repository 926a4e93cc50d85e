/* Stand-in for Alert: a client type of the platform alert service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.alerts.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A subscription of a user to an event: who is told, how, and on which conditions. */
public class Alert implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String eventName;
    private String subscriber;
    private short subscriberType;
    private short registrationType;
    private short deliveryTypeFlags;
    private String name;
    private String sourceDirective;
    private String sourceParms;
    private String targetDirective;
    private String targetParms;
    private String targetUrl;
    private long notificationHoldInterval;
    private Date updatedOn;
    private boolean active = true;
    private List<AlertCondition> conditions = new ArrayList<AlertCondition>();

    public Alert() {
    }

    public Alert(String eventName, String subscriber, short deliveryTypeFlags, String name, String targetDirective, String targetParms,
            List<AlertCondition> conditions) {
        this.eventName = eventName;
        this.subscriber = subscriber;
        this.deliveryTypeFlags = deliveryTypeFlags;
        this.name = name;
        this.targetDirective = targetDirective;
        this.targetParms = targetParms;
        if (conditions != null) {
            this.conditions.addAll(conditions);
        }
        this.updatedOn = new Date();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public short getSubscriberType() {
        return subscriberType;
    }

    public void setSubscriberType(short subscriberType) {
        this.subscriberType = subscriberType;
    }

    public short getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(short registrationType) {
        this.registrationType = registrationType;
    }

    public short getDeliveryTypeFlags() {
        return deliveryTypeFlags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceDirective() {
        return sourceDirective;
    }

    public void setSourceDirective(String sourceDirective) {
        this.sourceDirective = sourceDirective;
    }

    public String getSourceParms() {
        return sourceParms;
    }

    public void setSourceParms(String sourceParms) {
        this.sourceParms = sourceParms;
    }

    public String getTargetDirective() {
        return targetDirective;
    }

    public void setTargetDirective(String targetDirective) {
        this.targetDirective = targetDirective;
    }

    public String getTargetParms() {
        return targetParms;
    }

    public void setTargetParms(String targetParms) {
        this.targetParms = targetParms;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public long getNotificationHoldInterval() {
        return notificationHoldInterval;
    }

    public void setNotificationHoldInterval(long notificationHoldInterval) {
        this.notificationHoldInterval = notificationHoldInterval;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<AlertCondition> getConditions() {
        return conditions;
    }

    /** The delivery flags (such as e-mail or notification) by which the subscriber is told. */
    public short getDeliveryType() {
        return deliveryTypeFlags;
    }
}
