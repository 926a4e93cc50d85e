package com.ralnoro.bicommon.shared.util.sgml;

public final class Entities {
	
	public static final String AMP = "&amp;";
	public static final String GT = "&gt;";
	public static final String LT = "&lt;";
	public static final String APOS = "&apos;";
	public static final String QUOT = "&quot;";
	
	private Entities() {
		// prevent instances - just use statics
	}

	/**
	 * Convert a character into an SGML numeric entity.  
	 * @return returns a String of the form "&#<i>n</i>;"
	 */
	public static String toEntity(final char c) {
		// Holds the longest result: "&#65535;" is 8 chars, since a char is at most 65535.
		final int size = 8; // just some number larger than the max
		StringBuilder sb = new StringBuilder(size);
		return appendEntity(c, sb).toString();
	}

	public static StringBuilder appendEntity(final char c, StringBuilder sb) {
		return sb.append("&#").append(encodeCharacter(c)).append(";");
	}

	private static String encodeCharacter(final char c) {
			// The mask makes the code point non-negative, so 'A' gives "65" and the result is
			// always 0 to 65535.
			return String.valueOf(c & 0xFFFF);
	}

}
