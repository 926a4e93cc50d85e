/*
 * Contract for per-session message queues: register a session to get a key, push text, exceptions
 * or a completion marker to it, and read them back with a timeout.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface AsyncCommunicationService {

	/**
	 * Any negative timeout makes receiveMessage block until a message arrives.
	 */
	final static int WAIT_FOREVER = -1;
	/**
	 * A timeout of zero returns only what is already queued, without waiting.
	 */
	final static int WAIT_POLL = 0;
	
	void sendMessage(AsyncKey key, String message) throws CIException;
	
	void throwException(AsyncKey key, CIException ciException) throws CIException;

	void completeExecution(AsyncKey key) throws CIException;

	List<AsyncMessage> receiveMessage(AsyncKey key, int timeoutSecs) throws CIException;
	
	AsyncKey registerNewSession() throws CIException;
}
