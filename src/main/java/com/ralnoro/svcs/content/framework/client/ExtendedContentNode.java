package com.ralnoro.svcs.content.framework.client;

/** A content node as a look-up returns it, of whatever type it is. */
public class ExtendedContentNode extends ContentNode {

	/**
	 * This class adds no state to ContentNode. Only its class name, which toString shows, sets it
	 * apart.
	 */
	private static final long serialVersionUID = 1L;
}
