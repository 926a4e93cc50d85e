/*
 * Compares nothing: every pair of objects, nulls included, yields 0.
 */
package com.ralnoro.analytics.mo.rest.resource.common;

import com.ralnoro.util.Comparator;

public class BaseComparator implements Comparator {

	public int compare   (Object o1, Object o2) {
		return 0;
	}

}
