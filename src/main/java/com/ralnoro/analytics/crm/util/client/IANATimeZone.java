package com.ralnoro.analytics.crm.util.client;

import java.util.TimeZone;

/**
 * Time zone ids in the IANA form (Region/City) that batch jobs and test cases store.
 */
public class IANATimeZone
{
	private IANATimeZone()
	{
	}

	/**
	 * @return the id of the JVM's default zone.
	 */
	public static String getDefaultIANATimeZoneId()
	{
		return TimeZone.getDefault().getID();
	}

	/**
	 * @return the IANA id of the zone that the id names (an alias or offset is resolved by the JVM);
	 *         a null, blank or unknown id gives the default zone's id.
	 */
	public static String getIANATimeZoneId(String timeZoneId)
	{
		if (timeZoneId == null || timeZoneId.trim().length() == 0)
			return getDefaultIANATimeZoneId();
		TimeZone zone = TimeZone.getTimeZone(timeZoneId.trim());
		// TimeZone.getTimeZone gives GMT for an id it does not know, so a GMT result for any other
		// id falls back to the default zone.
		if ("GMT".equals(zone.getID()) && !"GMT".equalsIgnoreCase(timeZoneId.trim()))
			return getDefaultIANATimeZoneId();
		return zone.getID();
	}
}
