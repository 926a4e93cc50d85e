/*
 * Declares registration of a security key for a server named by machine and port string.
 */
package com.ralnoro.lasr.authorization.service;

import com.ralnoro.lasr.authorization.service.result.KeyRegistration;

public interface KeyRegistrationService
{
	public KeyRegistration register(String machine, String port, String key);
}
