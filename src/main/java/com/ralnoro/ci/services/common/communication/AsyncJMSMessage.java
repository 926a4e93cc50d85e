/*
 * Serializable envelope sent over JMS, pairing a session key with its message so the receiving
 * node can pick the queue.
 */
package com.ralnoro.ci.services.common.communication;

import java.io.Serializable;

public class AsyncJMSMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final AsyncKey key;
	private final AsyncMessage message;
	
	public AsyncJMSMessage(AsyncKey key, AsyncMessage message) {
		this.key = key;
		this.message = message;
	}
	
	public AsyncKey getKey() { return key; } 
	public AsyncMessage getMessage() { return message; } 
}
