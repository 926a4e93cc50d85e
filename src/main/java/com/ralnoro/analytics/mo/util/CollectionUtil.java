/*
 * Deep-copies lists of copyable items, and copies contents from one list into another.
 */
package com.ralnoro.analytics.mo.util;

import com.ralnoro.analytics.mo.model.ICopyable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {
	
	public static <T extends ICopyable> List<T> copyList(List<T> src) {
		// Null or empty input gives an immutable empty list, so adding to that result throws.
		if(src == null || src.isEmpty()) {
			return Collections.emptyList();
		}
		
		List<T> dest = new ArrayList<T>(src.size());
		for (int i = 0; i < src.size(); i++) {
			ICopyable copy = src.get(i).copy();
			dest.add((T)copy);
		}
		
		return dest;
	}
	
	public static <T> void copyListContent(List<T> from, List<T> to) {
		// Arguments run from-then-to, reversed from Collections.copy; to must be at least as long
		// as from, and only its first from.size() positions are overwritten.
		Collections.copy(to, from);
	}

}
