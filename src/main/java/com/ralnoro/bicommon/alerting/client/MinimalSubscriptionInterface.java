package com.ralnoro.bicommon.alerting.client;

import com.ralnoro.services.information.metadata.PathUrl;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A simple interface for a subscription. Represents the minimal subscription data needed to identify individual conditions for a subscriber.
 */
public interface MinimalSubscriptionInterface
{
	/**
	 * Indicates the type of subscription (data alert or report alert)
	 * @return String representing name of this alert
	 */
	@JsonProperty
	public String getAlertTypeName();

	@JsonProperty
	public void setAlertTypeName(String alertTypeName);
	
	/**
	 * The subscription belongs to this id. This could be either a user or group name.
	 */
	@JsonProperty
	public String getSubscriberId() ;
	
	public void setSubscriberId(String subscriberId) ;
	
	@JsonProperty
	public Date getDate();

	public void setDate(Date date);

	/**
	 * The path object is excluded from JSON on both getter and setter. Implementations carry a
	 * string form separately if they need one.
	 */
	@JsonIgnore
	public PathUrl getPathUrl();
	
	@JsonIgnore
	public void setPathUrl(PathUrl pathUrl);
	
	/**
	 * Get the data alert ID associated with this subscription. 
	 * 
	 * @return <code>long</code> 0 if no ID was set.
	 */
	@JsonProperty
	public long getAlertId();
	
	/**
	 * The alert id is required for deletion through deleteMinimalSubscriptions. A value of 0 means
	 * it was never set.
	 */
	@JsonProperty
	public void setAlertId(long alertId);
	
	/**
	 * Get the alertable condition id if set. For data alerts, this indicates the specific data location that this
	 * alert is allowed to monitor. 
	 */
	@JsonProperty
	public String getAlertableConditionId();
	
	/**
	 * For data alert deletion this must be set together with the alert id.
	 */
	@JsonProperty
	public void setAlertableConditionId(String alertableId);

}
