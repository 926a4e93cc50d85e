package com.ralnoro.ci.services.common.coordinator;

import com.ralnoro.ci.services.common.coordinator.internal.CanGenerateOTPLatch;
import com.ralnoro.ci.services.common.coordinator.internal.WIPAvailableLatch;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import org.springframework.security.authentication.AuthenticationManager;

/**
 * StartupCompleteLatches provides <code>StartupCompleteLatch</code> instances
 * which perform various waiting functions during startup of a singleton
 * service. Placing the latch instances here encourages reuse.
 * 
 */
public class StartupCompleteLatches {

	/**
	 * WaitWIPAvailableLatch will return when the WIP is available.
	 * <ul>
	 * <li>Gets the configuration service
	 * <li>Gets the application
	 * </ul>
	 */
	public static StartupCompleteLatch waitWIPAvailableLatch(
			ServiceRegistryInterface sri) {
		// A null registry is accepted; the latch then falls back to the default
		// configuration-service lookup.
		return new WIPAvailableLatch(sri);
	}

	/**
	 * canGenerateOTPLatch will return when the <code>#securedLocalUser</code>'s
	 * authentication server can generate and consume an OTP for the user with
	 * name <code>#testUserId</code>
	 */
	public static StartupCompleteLatch canGenerateOTPLatch(UserContextInterface securedLocalUser, AuthenticationManager authManager, String testUserId) {
		// Null arguments are rejected by the latch constructor with IllegalStateException.
		return new CanGenerateOTPLatch(securedLocalUser, authManager, testUserId);
	}
}
