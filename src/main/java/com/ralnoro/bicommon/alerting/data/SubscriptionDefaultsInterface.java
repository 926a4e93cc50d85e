/*
 * Describes the settings one subscription can lend to another through takeOverrides, which takes
 * another instance of this same interface. It combines getters for report, intervals, units,
 * evaluation control, creator, path and notification types with setters for the interval, unit,
 * control, creator and path values. It also takes on the metadata-recipient and destination-keeper
 * contracts, so an implementation can receive metadata results and hold alert destinations.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface;
import com.ralnoro.bicommon.alerting.MetadataRetrieval;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.alerts.client.Alert;

import java.util.List;

public interface SubscriptionDefaultsInterface 
	extends
		MetadataRetrieval.RecipientInterface,
		AlertDestinationKeeperInterface
	{
	/**
	 * Meant to copy into this object the values it has not set from overrides; SimpleSubscription
	 * treats null and 0 as not set.
	 */
	void takeOverrides(SubscriptionDefaultsInterface overrides);
	SASReport getReport();
	String getReportUrl();
	long getFixedEvaluationInterval();
	IntervalUnit getFixedIntervalUnit();
	QueryEvaluationControl getQueryEvaluationControl();
	Subscriber getCreator();
	PathUrl getPathUrl();
	long getHoldInterval();
	IntervalUnit getHoldIntervalUnit();
	int getNotificationTypes();
	void setNotificationTypes(int notificationTypes);
	void addNotificationTypes(Alert alert);
	/**
	 * Report, report URL and data resource names have only getters here, so setting them needs the
	 * concrete class.
	 */
	List<String> getDataResourceNames();
	
	void setFixedEvaluationInterval(long fixedEvaluationInterval);
	void setFixedIntervalUnit(IntervalUnit fixedIntervalUnit);
	void setQueryEvaluationControl(QueryEvaluationControl queryEvaluationControl);
	void setCreator(Subscriber creator);
	void setPathUrl(PathUrl pathUrl);
	void setHoldInterval(long holdInterval);
	void setHoldIntervalUnit(IntervalUnit holdIntervalUnit);

	}
