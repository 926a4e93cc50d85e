package com.ralnoro.svcs.content.lifecycle.client;

/** Copy of content items to other places of the folder tree. */
public class CopyOperation extends TransportOperation<CopyNode> {

	/**
	 * This class adds nothing to TransportOperation but fixes its nodes to CopyNode.
	 */
	private static final long serialVersionUID = 1L;
}
