package com.ralnoro.ci.services.common.communication;

/**
 * Its arrival signals that the session has ended and its queue is being removed.
 */
public interface AsyncSessionTerminated extends AsyncMessage {
	// just a marker interface
}
