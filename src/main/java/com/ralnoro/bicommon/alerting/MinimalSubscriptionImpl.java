package com.ralnoro.bicommon.alerting;

import com.ralnoro.bicommon.alerting.client.MinimalSubscriptionInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A lightweight subscription object holding just the essential characteristics of a subscription.
 * The fields tagged with @JsonProperty keep the names used in the JSON payload.
 */
public class MinimalSubscriptionImpl implements MinimalSubscriptionInterface, Serializable
{
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String alertTypeName;
	@JsonProperty
	private String subscriberId;
	@JsonProperty
	private Date date;
	
	/**
	 * pathUrl is excluded from JSON. Only its string form travels, through fullPath.
	 */
	@JsonIgnore
	private PathUrl pathUrl;
	@JsonProperty
	private String fullPath;  // will only contain full path, directly from pathUrl.  We can ignore what's here when deserializing.
	
	@JsonProperty
	private long alertId = 0L;
	@JsonProperty
	private String alertableConditionId = null;

	public MinimalSubscriptionImpl(String atName, String subscriberId, long id, PathUrl ppath, Date d)
	{
		this.alertTypeName = atName;
		this.subscriberId = subscriberId;
		// The constructor takes a defensive copy of the date, so later changes to the caller's
		// Date do not leak in. A null d throws NullPointerException here, unlike setDate, which
		// accepts null.
		date = new Date(d.getTime());
		this.pathUrl = ppath;
		alertId = id;
	}	
	
	@JsonProperty
	public String getAlertTypeName()
	{
		return alertTypeName;
	}

	public void setAlertTypeName(String anAlertTypeName)
	{
		this.alertTypeName = anAlertTypeName;
	}

	public String getSubscriberId()
	{
		return subscriberId;
	}

	public void setSubscriberId(String aSubscriberId)
	{
		this.subscriberId = aSubscriberId;
	}

	public Date getDate()
	{
		if (null == date)
		{
			return null;
		}
		// A copy is returned so callers cannot change the stored date through the returned object.
		return new Date(date.getTime());
	}

	public void setDate(Date aDate)
	{
		if (null == aDate)
		{
			date = null;
		}
		else
		{
			this.date = new Date (aDate.getTime());
		}		
	}

	public PathUrl getPathUrl()
	{
		return pathUrl;
	}

	public void setPathUrl(PathUrl pathUrl)
	{
		this.pathUrl = pathUrl;
	}
	
	/**
	 * Get the data alert ID associated with this subscription. 
	 * 
	 * @return <code>long</code> 0 if no ID was set.
	 */
	public long getAlertId()
	{
		return alertId;
	}
	
	public void setAlertId(long alertId)
	{
		this.alertId = alertId;
	}

	public String getAlertableConditionId()
	{
		return alertableConditionId;
	}

	public void setAlertableConditionId(String alertableConditionId)
	{
		this.alertableConditionId = alertableConditionId;
	}
	
	public String getFullPath()
	{
		// The full path is always derived from pathUrl and never read from the fullPath field. It
		// yields an empty string, not null, when no pathUrl is set.
		return (pathUrl != null ? this.getPathUrl().toString() : "");
	}
	
	/**
	 * Left empty on purpose so that a fullPath value coming from JSON is dropped. getFullPath
	 * recomputes it from pathUrl instead.
	 */
	public void setFullPath(String fullPath)
	{
		// nothing to do here, the full path is always derived from pathUrl.
	}
	
	public String toString ()
	{
		StringBuilder sb = new StringBuilder("\nMinimal Subscription {");
		sb.append("\n type: ").append(this.getAlertTypeName());
		sb.append("\n alert id: ").append(this.getAlertId());
		// The path is printed from getAbsolutePath here, while getFullPath uses toString, so the
		// two texts may differ.
		sb.append("\n path: ").append(this.getPathUrl() != null ? this.getPathUrl().getAbsolutePath() : "none");
		sb.append("\n user: ").append(this.getSubscriberId());
		sb.append("\n date: ").append(this.getDate());
		sb.append("\n alertableId: ").append(this.getAlertableConditionId());
		sb.append("\n}");
		
		return sb.toString();
	}	
	
}
