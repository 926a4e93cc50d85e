package com.ralnoro.svcs.content.lifecycle.client;

/** Where a node of a transport operation stands. */
public enum NodeProcessingState {
	/**
	 * Every node starts as PENDING (see TransportNode).
	 */
	PENDING, SUCCESS, FAILED, SKIPPED
}
