package com.ralnoro.analytics.mo.model.requests;

import java.io.Serializable;

/**
 * Request to perform an operation
 */
public interface IMessageRequest  extends Serializable{
	/**
	 * Key used to look up the caller's security context when the request is handled.
	 */
	String getSecurityContextKey();
	void setSecurityContextKey(String key);
}
