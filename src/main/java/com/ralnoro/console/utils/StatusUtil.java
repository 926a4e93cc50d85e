package com.ralnoro.console.utils;

import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.workspace.WAdminResource;

public class StatusUtil
{
	private static WAdminResource bundle = new WAdminResource(MainConsole.class);


	/**
	 * Create the status line message based on the supplied object count.
	 *
	 * @param numItems The object count.
	 * @return String A message identifying the number of items selected.
	 */
	public static String buildStatusLineText(int numItems)
	{
		if (numItems == 1)
		{
			// A count of exactly 1 uses the singular message; 0 and every other count use the
			// plural one.
			return(bundle.formatString("StatusLine.Object.txt", new Object[]{new Integer(numItems)}));
		}
		else
		{
			return(bundle.formatString("StatusLine.Objects.txt", new Object[]{new Integer(numItems)}));
		}
	}
}
