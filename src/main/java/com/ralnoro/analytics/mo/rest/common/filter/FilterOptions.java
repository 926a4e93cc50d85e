/*
 * Filter function names, matched case-sensitively by Operation.valueOf.
 */
package com.ralnoro.analytics.mo.rest.common.filter;

public interface FilterOptions {
	public enum Operation {
		in, and, or, eq, not, startsWith, endsWith, contains
	}
}
