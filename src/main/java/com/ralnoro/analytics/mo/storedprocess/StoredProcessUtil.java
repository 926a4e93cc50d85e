/*
 * Static string helpers that flatten line breaks and tabs to spaces, turn spaces into underscores,
 * or double quote characters.
 */
package com.ralnoro.analytics.mo.storedprocess;

public class StoredProcessUtil {

	public static String removeSpecialCharacters(String value) {
		// CRLF is replaced first so each pair becomes one space rather than two.
		String newValue = value.replaceAll("\r\n", String.valueOf(' ')).replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');	

		return newValue;
	}
	
	public static String replaceSpaceWithUnderscore(String value) {
		String newValue = value.replace(' ', '_');

		return newValue;
	}
	
	public static String escapeQuoteCharacters(String value) {
		String newValue = value.replace("'", "''").replace("\"", "\"\"");

		return newValue;
	}

	public static void main(String[] args) {
		String value = "it''s a fine day, it\"\"";

		System.out.println("value after change: " + escapeQuoteCharacters(value));
	}	
}
