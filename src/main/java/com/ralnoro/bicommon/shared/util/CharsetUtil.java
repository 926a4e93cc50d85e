package com.ralnoro.bicommon.shared.util;

import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Certain character encoder class (eg UTF-8) returns the wrong MaxBytesPerChar value.
 * As a result, when determining the max value of a VARGRAPHIC or VARCHAR column, the
 * calculation is done incorrectly, and the SAS/Access engine may fail to insert values
 * into a given column <p>
 *
 * This class works around the problem by checking each character encoder for the
 * known failure and returning the correct MaxBytesPerChar.
 */

public class CharsetUtil {
		
	/**
	 * Ordered list of charset names paired with the corrected byte width, compared against
	 * Charset.name() by exact, case-sensitive match.
	 */
	private static ArrayList <Map.Entry<String, Float>> SAS_EXCEPTION_CHARSET = new ArrayList<Map.Entry<String, Float>>();
	
	static {
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("UTF-8", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("EUC-JP", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("ISO-2022-KR", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-ISO-2022-CN-CNS", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-ISO-2022-CN-GB", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-IBM930", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-IBM933", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-IBM935", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-IBM937", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("x-IBM939", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("X-UTF-32BE-BOM", new Float(4)));
		SAS_EXCEPTION_CHARSET.add(new AbstractMap.SimpleEntry<String, Float>("X-UTF-32LE-BOM", new Float(4)));
	}
	
	/**
	 * Returns the corrected value for listed charsets and the encoder's own maxBytesPerChar
	 * otherwise. For example, UTF-8 gives 4, so a column of 10 characters is sized at 40 bytes.
	 */
	public static float getMaxBytesPerCharacter(Charset charset) {
		for (Map.Entry<String, Float> entry : SAS_EXCEPTION_CHARSET) {
			if (entry.getKey().equals(charset.name())) { 
				return entry.getValue();  // known exception - so return the corrected value
			}
		}
		// A new encoder is created on every call for charsets not in the list.
		return charset.newEncoder().maxBytesPerChar(); // delegate out to the standard call
	}
}
