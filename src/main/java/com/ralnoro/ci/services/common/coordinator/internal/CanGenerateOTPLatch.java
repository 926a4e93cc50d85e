/*
 * Blocks startup until a one-time password can be generated for a test user and then used to
 * authenticate. Each attempt asks the secured user's authentication server for a password, then
 * builds a security context with it through the authentication manager. A failed attempt is logged
 * only at high trace and retried after one second. Once the attempts run out, it logs the last
 * error and throws IllegalStateException.
 */
package com.ralnoro.ci.services.common.coordinator.internal;

import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatch;
import com.ralnoro.ci.services.common.log.ServiceLogger;
import com.ralnoro.ci.services.common.log.Trace;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.AuthenticationManager;

public class CanGenerateOTPLatch implements StartupCompleteLatch {

	/**
	 * @see {@link StartupCompleteLatch#waitForStartupComplete()}
	 */
	@Override
	public void waitForStartupComplete() throws InterruptedException {
		boolean success = false;
		Exception lastException = null;
		// Stops at the first success or after MAX_LOOP attempts; 3600 attempts with a one-second
		// pause after each failure means giving up takes at least an hour.
		for (int i = 0; i < MAX_LOOP && !success; i++) {
			try {
				UserIdentityInterface ii = securedLocalUser.getAuthServer().generatePassword(testUserId);
				String iiUsername = (String) ii.getPrincipal();
				String iiPassword = (String) ii.getCredential();
				// Error logging is muted only around this attempt, and the finally block turns it
				// back on whether the attempt succeeds or throws.
				ServiceLogger.setSuppressErrorLogs(true);
				SpringSecurityContextFactory securityContextFactory = new SpringSecurityContextFactory();
				securityContextFactory.setAuthenticationManager(authManager);
				// Just use the SecurityContext briefly, no need to hold on to it:
				securityContextFactory.newSecurityContext(iiUsername, iiPassword, false);
				success = true;
			} catch(Exception e) {
				if(ServiceLogger.isDebugEnabled(Trace.HIGH)) {
					log.debug("DBG: Exception testing OTP with the user "+ testUserId +":", e);
				}
				lastException = e;
				// An interrupt during this pause leaves the method as InterruptedException after
				// the finally block runs.
				Thread.sleep(1000);
			} finally {
				ServiceLogger.setSuppressErrorLogs(false);
			}
		}
		if (!success) {
			log.error("Failed to generate and consume any OTP.  Last error was:", lastException);
			throw new IllegalStateException("Diagnostic: Failed to create a good One Time Password");
		}
	}
	
	private final static int MAX_LOOP = 60 * 60; 	// About one hour at one attempt per second
	final UserContextInterface securedLocalUser;
	final AuthenticationManager authManager;
	final String testUserId;
	private static final Logger log = Logger.getLogger(CanGenerateOTPLatch.class);
	
	public CanGenerateOTPLatch(UserContextInterface securedLocalUser, AuthenticationManager authManager, String testUserId) {
		// Nulls are checked in argument order, so only the first null argument is reported, as
		// IllegalStateException.
		if(null == securedLocalUser) {
			throw new IllegalStateException("null securedLocalUser");
		} else if(null == authManager) {
			throw new IllegalStateException("null authManager");
		} else if(null == testUserId) {
			throw new IllegalStateException("null testUserId");
		}
		this.securedLocalUser = securedLocalUser;
		this.authManager = authManager;
		this.testUserId = testUserId;
	}
}
