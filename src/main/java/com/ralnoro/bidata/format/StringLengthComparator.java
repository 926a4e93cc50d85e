/*
 * Supplies a raw, serializable Comparator that ranks strings by their lengths.
 */
package com.ralnoro.bidata.format;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders strings by descending length.
 */
public class StringLengthComparator implements Comparator, Serializable {

	private static final long serialVersionUID = 1L;

	public StringLengthComparator() {
	}

	/**
	 * The same reference gives 0. Lengths are read only when obj1 is a String, so non-strings
	 * compare as equal. Example: "abc" against "a" gives -1, which places "abc" first, and two
	 * distinct strings of equal length give 0.
	 */
	public int compare(Object obj1, Object obj2) {
		int obj1Length = 0;
		int obj2Length = 0;
		if (obj1 == obj2) {
			return 0;
		}
		if (obj1 instanceof String) {
			obj1Length = ((String)obj1).length();
			obj2Length = ((String)obj2).length();
		}
		if (obj1Length == obj2Length) {
			return 0;
		} else if (obj1Length > obj2Length) {
			return -1;
		}  else if (obj1Length < obj2Length) {
			return 1;
		} else {
			return 0;
		}
				
	}
	
	

}
