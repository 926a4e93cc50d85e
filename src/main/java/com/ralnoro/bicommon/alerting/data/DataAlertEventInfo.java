/*
 * Mutable holder that carries the subscription behind a data alert event, its query expression
 * text, the visual element name and a label map for labeled expressions; nothing is validated and
 * every field starts null.
 */
package com.ralnoro.bicommon.alerting.data;

import java.util.Map;

public class DataAlertEventInfo {

	private DataConditionSubscription subscription;
	private String queryExpression;
	private String visualElementName;
	
	public DataConditionSubscription getSubscription() {
		return subscription;
	}
	public void setSubscription(DataConditionSubscription subscription) {
		this.subscription = subscription;
	}
	
	/** the lookup table for generating labeled expressions */
	private Map<String,String> labelMapping=null;
	
	public Map<String, String> getLabelMapping() {
		return labelMapping;
	}
	/**
	 * The map reference is stored as given, so later changes by the caller show through here.
	 */
	public void setLabelMapping(Map<String, String> labelMapping) {
		this.labelMapping = labelMapping;
	}
	
	public String getQueryExpression() {
		return queryExpression;
	}
	public void setQueryExpression(String queryExpression) {
		this.queryExpression = queryExpression;
	}
	public String getVisualElementName() {
		return visualElementName;
	}
	public void setVisualElementName(String visualElementName) {
		this.visualElementName = visualElementName;
	}
}
