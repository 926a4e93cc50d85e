/*
 * Turns any object into a string with String.valueOf, so a null object gives the text "null"
 * rather than an exception.
 */
package com.ralnoro.analytics.crm.flow.client;

public class DefaultStringFactory<T> implements FlowUtilityStringFactory<T> {

	public String createString(T object) {
		return String.valueOf(object);
	}

}
