/*
 * Wraps an AlertNotification and adds the ReportAlertSubscription built from the alert that
 * produced it. Construction requires a non-null notification, then fetches the source alert by id
 * through WIPBeans' alert service. A missing alert or a runtime failure leaves the subscription
 * null. Every property accessor forwards to the wrapped notification, so changes made through this
 * class and through getAlertNotification act on the same object.
 */
package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.notifications.client.AlertNotification;

import java.util.Date;

public final class ReportAlertNotification
{
	/**
	 * Set only by setAlertNotification, which rejects null, so it is non-null once the constructor
	 * returns and the forwarding accessors need no null check.
	 */
	private AlertNotification alertNotification;
	/**
	 * Null when the source alert lookup returns nothing or throws a RuntimeException.
	 */
	private ReportAlertSubscription subscription;

	/**
	 * 
	 * @param an the alertNotification
	 * @param sessionContext the context
	 */
	public ReportAlertNotification(final AlertNotification an, SessionContextInterface sessionContext)
	{
		// Throws IllegalArgumentException with a localized message when an is null.
		setAlertNotification(an, sessionContext);
	}

	public Date getCreatedOn()
	{
		return alertNotification.getCreatedOn();
	}

	public void setCreatedOn(Date createdOn)
	{
		alertNotification.setCreatedOn(createdOn);
	}

	public String getDescription()
	{
		return alertNotification.getDescription();
	}

	public void setDescription(String description)
	{
		alertNotification.setDescription(description);
	}

	public String getEventName()
	{
		return alertNotification.getEventName();
	}

	public void setEventName(String eventName)
	{
		alertNotification.setEventName(eventName);
	}

	public Date getExpiresOn()
	{
		return alertNotification.getExpiresOn();
	}

	public void setExpiresOn(Date expiresOn)
	{
		alertNotification.setExpiresOn(expiresOn);
	}

	public long getId()
	{
		return alertNotification.getId();
	}

	public void setId(long id)
	{
		alertNotification.setId(id);
	}

	public String getName()
	{
		return alertNotification.getName();
	}

	public void setName(String name)
	{
		alertNotification.setName(name);
	}

	/**
	 * on REST calls, enables json to construct the field.
	 * @return the read flag
	 */
	public boolean isReadFlag()
	{
		return alertNotification.isReadFlag();
	}

	public boolean hasBeenRead()
	{
		return alertNotification.hasBeenRead();
	}

	public void setReadFlag(boolean readFlag)
	{
		alertNotification.setReadFlag(readFlag);
	}

	public String getRecipient()
	{
		return alertNotification.getRecipient();
	}

	public void setRecipient(String recipient)
	{
		alertNotification.setRecipient(recipient);
	}

	public short getType()
	{
		return alertNotification.getType();
	}

	public void setType(short type)
	{
		alertNotification.setType(type);
	}

	public short getDeliveryType()
	{
		return alertNotification.getDeliveryType();
	}

	public void setDeliveryType(short deliveryType)
	{
		alertNotification.setDeliveryType(deliveryType);
	}

	public long getSourceAlertId()
	{
		return alertNotification.getSourceAlertId();
	}

	public void setSourceAlertId(long id)
	{
		alertNotification.setSourceAlertId(id);
	}

	public String getTargetDirective()
	{
		return alertNotification.getTargetDirective();
	}

	public void setTargetDirective(String targetDirective)
	{
		alertNotification.setTargetDirective(targetDirective);
	}

	public String getTargetParms()
	{
		return alertNotification.getTargetParms();
	}

	public void setTargetParms(String targetParms)
	{
		alertNotification.setTargetParms(targetParms);
	}

	public String getTargetUrl()
	{
		return alertNotification.getTargetUrl();
	}

	public void setTargetUrl(String targetUrl)
	{
		alertNotification.setTargetUrl(targetUrl);
	}

	public boolean hasExpired()
	{
		return alertNotification.hasExpired();
	}

	/**
	 * May return null, as setAlertNotification explains.
	 */
	public ReportAlertSubscription getSubscription()
	{
		return subscription;
	}

	public void setSubscription(ReportAlertSubscription subscription)
	{
		this.subscription = subscription;
	}

	@Override
	public String toString()
	{
		// Relies on the wrapped notification's and the subscription's own toString; a null
		// subscription prints as null.
		return "ReportAlertNotification{" +
				"alertNotification=" + alertNotification +
				", subscription=" + subscription +
				'}';
	}

	/**
	 * Returns the live wrapped object, not a copy.
	 */
	public AlertNotification getAlertNotification()
	{
		return alertNotification;
	}

	protected void setAlertNotification(AlertNotification alertNotification, SessionContextInterface context)
	{
		if (null != alertNotification)
		{
			// Stored before the lookup so the notification is kept even if the lookup below
			// throws.
			this.alertNotification = alertNotification;

			/* Identify the Subscription, i.e., referenced by the sourceAlertId parameter. */
			final long alertId = alertNotification.getSourceAlertId();

			try
			{
				// getById receives the notification's sourceAlertId; the context passed in is used
				// only to build the subscription.
				Alert alert = WIPBeans.instance().getAlertServiceInterface().getById(alertId);

				// A null result leaves subscription unset instead of building a wrapper around
				// nothing.
				if (null != alert)
				{
					setSubscription(new ReportAlertSubscription(alert, context));
				}
			}
			catch (final RuntimeException re)
			{
				/*
				The lookup of the referenced Alert may fail at runtime; the notification
				is kept without a subscription and the failure is only logged.
				 */
				new LogHelper(this).log(LogLevel.INFO, "Cannot find alert for notification", re.getMessage());
			}
		}
		else
		{
			// A null notification is rejected with a message from the localized resource key, and
			// no field is changed.
			final String msg = L10N.getString("bicommon.alerting.report.notification.undefined.txt");
			throw new IllegalArgumentException(msg);
		}
	}
}
