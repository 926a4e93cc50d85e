package com.ralnoro.ci.services.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spring environment helpers.
 */
public class SpringUtil
{
	private SpringUtil()
	{
	}

	/**
	 * @return the active profiles with the profile added, unless it is null or already there
	 */
	public static String[] addActiveProfiles(String[] activeProfiles, String profile)
	{
		// A new array is always returned and the given one is not changed. Its order is kept, with
		// the added profile last.
		List<String> profiles = new ArrayList<String>();
		if (activeProfiles != null)
			profiles.addAll(Arrays.asList(activeProfiles));
		if (profile != null && !profiles.contains(profile))
			profiles.add(profile);
		return profiles.toArray(new String[profiles.size()]);
	}
}
