/*
 * Plain holder for one alert subscription: subscriber, alert type name, date, numeric alert ID and
 * path. Unlike the other classes in this package, it is not Serializable.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.util.Date;

public class VAASubscription {

	private String subscriber;
	private String alertTypeName;
	private Date date;
	/**
	 * A primitive, so an unset ID reads as 0 rather than null.
	 */
	private long alertId;
	private String path;

	public String getAlertTypeName()
	{
		return alertTypeName;
	}

	public void setAlertTypeName(String alertTypeName) {
		this.alertTypeName = alertTypeName;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date show here.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public long getAlertId() {
		return alertId;
	}

	public void setAlertId(long alertId) {
		this.alertId = alertId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
	}

	
}
