/*
 * Adds a registered alert id, alertable condition name and subscriber and creator ids to the
 * default subscription settings.
 */
package com.ralnoro.bicommon.alerting.data;

public interface SimpleSubscriptionInterface extends SubscriptionDefaultsInterface
	{	
	public long getRegisteredAlertId();
	public void setRegisteredAlertId(long registeredAlertId);
	public String getAlertableConditionName();
	public void setAlertableConditionName(String alertableConditionName);
	public String getSubscriberId();
	public void setSubscriberId(String subscriberId);
	public String getCreatorId();
	public void setCreatorId( String creatorId);
	
	}
