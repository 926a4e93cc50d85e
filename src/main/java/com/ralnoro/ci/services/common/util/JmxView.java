package com.ralnoro.ci.services.common.util;

/**
 * Formats values for display in a JMX console.
 */
public class JmxView
{
	private JmxView()
	{
	}

	/**
	 * @param title the heading
	 * @param nameValuePairs names and values, alternating
	 * @return the heading followed by one "name = value" line per pair
	 */
	public static String createView(String title, String[] nameValuePairs)
	{
		// A null title shows as "null".
		StringBuilder sb = new StringBuilder(String.valueOf(title));
		if (nameValuePairs != null)
		{
			// A trailing name without a value is dropped. For example, {"a", "1", "b"} gives
			// "title\na = 1".
			for (int i = 0; i + 1 < nameValuePairs.length; i += 2)
				sb.append('\n').append(nameValuePairs[i]).append(" = ").append(nameValuePairs[i + 1]);
		}
		return sb.toString();
	}
}
