package com.ralnoro.svcs.content.framework.client;

/** A content object as a look-up returns it, of whatever type it is. */
public class ExtendedContentObject extends ContentObject {

	/**
	 * This class adds no state to ContentObject. Only its class name, which toString shows, sets
	 * it apart.
	 */
	private static final long serialVersionUID = 1L;
}
