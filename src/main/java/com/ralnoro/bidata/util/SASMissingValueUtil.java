/*
 * Encodes and decodes special missing values stored as NaN doubles: the top 16 bits equal
 * MISSING_PREFIX, bits 40 to 47 hold a type byte, and the low 40 bits are zero. Position p in
 * TYPES corresponds to type byte 255 - p, so "_" is 255, "." is 254, "A" is 253 and "Z" is 228.
 */
package com.ralnoro.bidata.util;

public class SASMissingValueUtil {
	public static final long MISSING_PREFIX=0xFFFF000000000000L;
	public static final int MISSING__=255,MISSING_Z=228;
	public static final String TYPES="_.ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final double SAS_DOT=getMissingValue(".");

	public static String getMissingValueType(double value) {
		String name =null;
		if (Double.isNaN(value)) {
			long bits=Double.doubleToRawLongBits(value);
			// A NaN without the prefix, with nonzero low bits, or with a type byte below MISSING_Z
			// returns null.
			if ((bits&(~0xFFFFFFFFFFFFL))==MISSING_PREFIX && (bits&0xFFFFFFFFFFL)==0) {
				int type = (int)((bits >> 40) & 0xFF);
				if (type>=MISSING_Z) {
					int index = MISSING__-type;
					name = TYPES.substring(index, index+1);
				}
			}
		}
		return name;
	}

	public static double getMissingValue(double value) {
		if (Double.isNaN(value)) {
			long bits=Double.doubleToRawLongBits(value);
			// Only the top 16 bits are checked; any other NaN becomes SAS_DOT, and non-NaN values
			// pass through.
			if ((bits&(~0xFFFFFFFFFFFFL))!=MISSING_PREFIX) {
				value=SAS_DOT;
			}
		}
		return value;			
	}

	public static double getMissingValue(String type) {
		if (type==null || type.length()==0) {
			throw new IllegalArgumentException(type);
		}
		// Accepts "A", "a" or ".A"; "." on its own keeps its dot and maps to byte 254. Unknown
		// letters throw IllegalArgumentException.
		if (type.startsWith(".") && type.length()==2) {
			type=type.substring(1);
		}
		long bits=MISSING_PREFIX;
		int pos=TYPES.indexOf(type.toUpperCase());
		if (pos<0) {
			throw new IllegalArgumentException(type);
		}
		long offset=MISSING__-pos;
		bits+=(offset<<40);
		return Double.longBitsToDouble(bits);		
	}

	/**
	 * Rewrites type bytes from another missing-value encoding: 209 and 210 become fixed patterns,
	 * and .A through .Z (165 to 190) map in reverse order, so 165 becomes 253 and 190 becomes 228.
	 */
	public static double normalize(double value) {
		if (Double.isNaN(value)) {
			long bits=Double.doubleToRawLongBits(value);
			if ((bits&(~0xFFFFFFFFFFFFL))==MISSING_PREFIX && (bits&0xFFFFFFFFFFL)==0) {
				int type = (int)((bits >> 40) & 0xFF);
				if (type==209) {// maps to .
					value=Double.longBitsToDouble(0xFFFFFE0000000000L); //-2199023255552
				} else if (type==210) {// maps to ._
					value=Double.longBitsToDouble(0xFFFFFF0000000000L); //-1099511627776
				} else if (type>=165 && type<=190) { // .A--.Z
					bits=MISSING_PREFIX;
					// The result lands in the range that getMissingValueType reads back as A
					// through Z.
					long offset=418-type;
					bits+=(offset<<40);
					value=Double.longBitsToDouble(bits);
				}
			}
		}
		return value;			
	}	
}
