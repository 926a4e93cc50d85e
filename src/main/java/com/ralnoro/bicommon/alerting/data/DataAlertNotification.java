/*
 * Wraps an AlertNotification and forwards each property get and set to it. Every forwarding method
 * first calls checkValidAlertNotification, which throws IllegalArgumentException with a localized
 * message when no notification is held. The public constructor checks at once, so a null argument
 * fails there. The protected no-argument constructor leaves the field null, so
 * setAlertNotification must run before any accessor is used.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.svcs.notifications.client.AlertNotification;

import java.io.Serializable;
import java.util.Date;

/**
 * A "wrapper" for the AlertNotification
 */
public class DataAlertNotification implements Serializable {

	/**
	 * Fixed version identifier for Java serialization of this wrapper.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Guard shared by the public constructor and every forwarding method; the error text is built
	 * from a message key and this object.
	 */
	private void checkValidAlertNotification() {
		if (getAlertNotification()==null) {
			throw new IllegalArgumentException(L10N.processFormat(
					"bicommon.alerting.report.notification.undefined", this));
		}
	}
	/**
	 * Leaves the wrapped notification unset for subclasses that fill it later through
	 * setAlertNotification; until then each forwarding accessor throws.
	 */
	protected DataAlertNotification() {
		super();
	}
	
	public DataAlertNotification(AlertNotification alertNotification) {
		this.alertNotification = alertNotification;
		// The check runs after assignment, so a null argument is rejected before the object can be
		// used.
		checkValidAlertNotification();
	}
	public Date getCreatedOn() {
		checkValidAlertNotification();
		return alertNotification.getCreatedOn();
	}
	public void setCreatedOn(Date createdOn) {
		checkValidAlertNotification();
		alertNotification.setCreatedOn(createdOn);
	}
	public String getDescription() {
		checkValidAlertNotification();
		return alertNotification.getDescription();
	}
	public void setDescription(String description) {
		checkValidAlertNotification();
		alertNotification.setDescription(description);
	}
	public String getEventName() {
		checkValidAlertNotification();
		return alertNotification.getEventName();
	}
	public void setEventName(String eventName) {
		checkValidAlertNotification();
		alertNotification.setEventName(eventName);
	}
	public Date getExpiresOn() {
		checkValidAlertNotification();
		return alertNotification.getExpiresOn();
	}
	public void setExpiresOn(Date expiresOn) {
		checkValidAlertNotification();
		alertNotification.setExpiresOn(expiresOn);
	}
	public long getId() {
		checkValidAlertNotification();
		return alertNotification.getId();
	}
	public void setId(long id) {
		checkValidAlertNotification();
		alertNotification.setId(id);
	}
	public String getName() {
		checkValidAlertNotification();
		return alertNotification.getName();
	}
	public void setName(String name) {
		checkValidAlertNotification();
		alertNotification.setName(name);
	}
	public boolean isReadFlag() {
		checkValidAlertNotification();
		return alertNotification.isReadFlag();
	}
	public boolean hasBeenRead() {
		checkValidAlertNotification();
		return alertNotification.hasBeenRead();
	}
	public void setReadFlag(boolean readFlag) {
		checkValidAlertNotification();
		alertNotification.setReadFlag(readFlag);
	}
	public String getRecipient() {
		checkValidAlertNotification();
		return alertNotification.getRecipient();
	}
	public void setRecipient(String recipient) {
		checkValidAlertNotification();
		alertNotification.setRecipient(recipient);
	}
	public short getType() {
		checkValidAlertNotification();
		return alertNotification.getType();
	}
	public void setType(short type) {
		checkValidAlertNotification();
		alertNotification.setType(type);
	}
	public short getDeliveryType() {
		checkValidAlertNotification();
		return alertNotification.getDeliveryType();
	}
	public void setDeliveryType(short deliveryType) {
		checkValidAlertNotification();
		alertNotification.setDeliveryType(deliveryType);
	}
	public long getSourceAlertId() {
		checkValidAlertNotification();
		return alertNotification.getSourceAlertId();
	}
	public void setSourceAlertId(long id) {
		checkValidAlertNotification();
		alertNotification.setSourceAlertId(id);
	}
	public String getTargetDirective() {
		checkValidAlertNotification();
		return alertNotification.getTargetDirective();
	}	
	public void setTargetDirective(String targetDirective) {
		checkValidAlertNotification();
		alertNotification.setTargetDirective(targetDirective);
	}
	public String getTargetParms() {
		checkValidAlertNotification();
		return alertNotification.getTargetParms();
	}	
	public void setTargetParms(String targetParms) {
		checkValidAlertNotification();
		alertNotification.setTargetParms(targetParms);
	}
	public String getTargetUrl() {
		checkValidAlertNotification();
		return alertNotification.getTargetUrl();
	}	
	public void setTargetUrl(String targetUrl) {
		checkValidAlertNotification();
		alertNotification.setTargetUrl(targetUrl);
	}
	public boolean hasExpired() {
		checkValidAlertNotification();
		return alertNotification.hasExpired();
	}
	@Override
	public String toString() {
		// Object's toString gives the class name and identity hash; the check then throws if
		// nothing is wrapped, otherwise the wrapped notification's own text is appended.
		String rs = super.toString();
		checkValidAlertNotification();
		return rs + getAlertNotification().toString();
	}
	
	/**
	 * @return the notification
	 */
	public AlertNotification getAlertNotification() {
		// Unlike the forwarding methods this getter does no check, so it returns null for an
		// object built with the protected constructor; the guard itself reads the field through
		// it.
		return alertNotification;	
	}

	/**
	 * @param notification the notification to set
	 */
	protected void setAlertNotification(AlertNotification notification) {
		// Accepts null without checking; the next forwarding call then throws.
		this.alertNotification = notification;
	}

	private AlertNotification alertNotification;

}
