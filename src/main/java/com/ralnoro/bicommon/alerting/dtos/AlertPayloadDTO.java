/*
 * Mutable bean carrying one alert request: the object to watch, the recipient and creator users, a
 * notification bitmask, a hold window and the event names to match. Every field except eventNames
 * is stored and returned by reference. eventNames is copied on both set and get.
 */
package com.ralnoro.bicommon.alerting.dtos;

import java.util.Arrays;

public class AlertPayloadDTO
{
	private AlertableObjectDTO alertableObject;
	private AlertingUserDTO user;
	/**
	 * Bit flags from AlertingConstants: digest bits under EMAIL_DELIVERY_MASK plus delivery bits
	 * under NOTIFICATION_DELIVERY_MASK.
	 */
	private int notificationTypes;
	private long holdStart;
	private long holdEnd;
	private AlertingUserDTO creator;
	private String[] eventNames;

	public AlertableObjectDTO getAlertableObject()
	{
		return alertableObject;
	}

	public void setAlertableObject(AlertableObjectDTO alertableObject)
	{
		this.alertableObject = alertableObject;
	}

	public AlertingUserDTO getUser()
	{
		return user;
	}

	public void setUser(AlertingUserDTO user)
	{
		this.user = user;
	}

	public int getNotificationTypes()
	{
		return notificationTypes;
	}

	public void setNotificationTypes(int notificationTypes)
	{
		this.notificationTypes = notificationTypes;
	}

	public long getHoldStart()
	{
		return holdStart;
	}

	public void setHoldStart(long holdStart)
	{
		this.holdStart = holdStart;
	}

	public long getHoldEnd()
	{
		return holdEnd;
	}

	public void setHoldEnd(long holdEnd)
	{
		this.holdEnd = holdEnd;
	}

	public AlertingUserDTO getCreator()
	{
		return creator;
	}

	public void setCreator(AlertingUserDTO creator)
	{
		this.creator = creator;
	}

	public String[] getEventNames()
	{
		// Each call returns a fresh array, so writing into the result does not alter the DTO; null
		// stays null.
		return null == eventNames ? null : Arrays.copyOf(eventNames, eventNames.length);
	}

	public void setEventNames(final String[] eventNames)
	{
		if (null == eventNames)
		{
			this.eventNames = null;
		}
		else
		{
			this.eventNames = Arrays.copyOf(eventNames, eventNames.length);
		}
	}
}
