/*
 * Converts this package's Expiry into GemFire ExpirationAttributes. toExpirationAttributes keeps
 * the seconds value unchanged and maps the action through toExpirationAction, each enum constant
 * going to its GemFire counterpart.
 */
package com.ralnoro.ci.services.common.cache.expiry.internal;

import com.gemstone.gemfire.cache.ExpirationAction;
import com.gemstone.gemfire.cache.ExpirationAttributes;
import com.ralnoro.ci.services.common.cache.expiry.Expiry;
import com.ralnoro.ci.services.common.cache.expiry.TimeoutAction;

public class ExpiryUtil {
	public static ExpirationAttributes toExpirationAttributes(Expiry expiryToWrap) {
		return new ExpirationAttributes(expiryToWrap.getExpiration(), toExpirationAction(expiryToWrap.getAction()));
	}

	public static ExpirationAction toExpirationAction(TimeoutAction action) {
		switch (action) {
		case CACHE_DESTROY:
			return ExpirationAction.DESTROY;
		case CACHE_INVALIDATE:
			return ExpirationAction.INVALIDATE;
		case LOCAL_DESTROY:
			return ExpirationAction.LOCAL_DESTROY;
		case LOCAL_INVALIDATE:
			return ExpirationAction.LOCAL_INVALIDATE;
		// This branch is reached only by a constant not listed above; a null action instead throws
		// NullPointerException at the switch.
		default:
			throw new IllegalArgumentException(String.valueOf(action));
		}
	}
}
