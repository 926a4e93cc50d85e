package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.communication.AsyncKey;

/**
 * The DebugService interface describes an interface that provides a way for server-side debugging operations.
 */
public interface DebugService
{
	public String getNodeName();

	public String getSessionUniqueId();

	/**
	 * Returns a key for later retrieval of the asynchronous result.
	 */
	public AsyncKey testJMSAsync(String s);

	public AsyncKey dumpSessionPluginData();

	public AsyncKey dumpCacheData();

}
