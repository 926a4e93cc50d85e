/* Stand-in for AlertNotification: a client type of the platform notification service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.notifications.client;

import java.util.Date;

/** A notification sent to a recipient when an alert fired. */
public class AlertNotification implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long sourceAlertId;
    private String name;
    private String description;
    private String eventName;
    private String recipient;
    private short type;
    private short deliveryType;
    private Date createdOn;
    private Date expiresOn;
    private boolean readFlag;
    private String targetDirective;
    private String targetParms;
    private String targetUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceAlertId() {
        return sourceAlertId;
    }

    public void setSourceAlertId(long sourceAlertId) {
        this.sourceAlertId = sourceAlertId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(short deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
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

    public boolean hasBeenRead() {
        return readFlag;
    }

    public boolean hasExpired() {
        return expiresOn != null && expiresOn.before(new Date());
    }
}
