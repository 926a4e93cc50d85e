/*
 * Recognises identifiers that start with SBIP_PREFIX and pulls a plain name out of them.
 */
package com.ralnoro.bidata.util;

public class SbipConversion
{
	private static final String SBIP_PREFIX = "SBIP://METASERVER/";
	private static final String SBIP_TABLE_SUFFIX = "(Table)";
	
	public static String extractNameFromSBIP( String potentialSBIP )
	{
		String result = "";
		if( potentialSBIP != null )
		{
			int lastSlash = potentialSBIP.lastIndexOf('/');
			if( lastSlash > 0 )
			{
				result = potentialSBIP.substring(lastSlash+1, potentialSBIP.length());
			}
			else
			{
				result = potentialSBIP;
			}
			int suffix= result.indexOf(SBIP_TABLE_SUFFIX);
			if (suffix > 0)
			{
				result = result.substring(0, suffix);
			}
		}
		return result;
	}
	public static boolean startsWithSBIP( String identifier )
	{
		boolean result = false;
		if( identifier != null && identifier.startsWith( SBIP_PREFIX ) )
		{
			result = true;
		}
		return result;
	}
}
