package com.ralnoro.bicommon.alerting;

import com.ralnoro.bicommon.alerting.report.ReportAlertingException;
import com.ralnoro.svcs.alerts.client.Alert;

public enum UserType
{
	//The enumerated user types, holding some mappings of interesting properties that need to be handled
	user("USER", (short)0), 
	/**
	 * These codes, 0 and 1, must agree with the literal cases in fromAlert, which does not use
	 * them.
	 */
	group("GROUP", (short)1);

	private final String _value;
	private final short _code;

	UserType(String value, short code)
	{
		this._value = value;
		this._code = code;
	}

	public short getCode()
	{
		return _code;
	}

	public String getAlertingConstantValue()
	{
		return this._value;
	}

	/**
	 * Returns a boolean the indicates whether or not the provided string is a known value.
	 * @param value The value to verify
	 * @return Returns <code>true</code> if the provided value is known, <code>false</code> otherwise
	 */
	public static boolean isValidUserType(String value)
	{
		return identifyUser(value) != null;
	}

	/**
	 * Verifies the provided value and returns the appropriate UserType object for that value.
	 * @param value The value to identify
	 * @return Returns the matching UserType object if known, <code>null</code> otherwise
	 */
	public static UserType identifyUser(String value)
	{
		for ( UserType type : UserType.values() )
		{
			// The match is exact and case-sensitive, so "user" does not match "USER". Null returns
			// null.
			if ( type._value.equals(value) )
				return type;
		}
		return null;
	}

	/**
	 * Returns the UserType object matching the supplied code
	 * @param subscriberCode The code value for which to obtain the UserType object
	 * @return The enumeration matching the supplied value, or null if the code isn't recognized. 
	 */
	public static UserType fromCode(short subscriberCode)
	{
		for ( UserType type : UserType.values() )
		{
			if ( type._code == subscriberCode )
				return type;
		}
		
		return null;
	}

	/**
	 * Returns the UserType matching the subscriber type of the given Alert.
	 * @param alert The Alert to inspect, may be null
	 * @return The matching UserType, or null if the alert is null
	 * @throws ReportAlertingException If the subscriber type of the alert isn't recognized
	 */
	public static UserType fromAlert(Alert alert) throws ReportAlertingException
	{
		// A null alert returns null instead of throwing. Only an unrecognized code throws.
		if ( alert != null )
		{
			short subscriberType = alert.getSubscriberType();
			switch( subscriberType )
			{
			// The literal codes here repeat the _code values instead of calling fromCode. Changing
			// a code means changing it in both places.
			case 0x00:
				return UserType.user;
			case 0x01:
				return UserType.group;
			default:
				throw new ReportAlertingException("unrecognized subscriber type from Alert: " + subscriberType);
			}
		}
		
		return null;
	} 
}
