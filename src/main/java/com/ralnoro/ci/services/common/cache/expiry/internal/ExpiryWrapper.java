package com.ralnoro.ci.services.common.cache.expiry.internal;

import com.gemstone.gemfire.cache.CustomExpiry;
import com.gemstone.gemfire.cache.ExpirationAttributes;
import com.gemstone.gemfire.cache.Region;
import com.ralnoro.ci.services.common.cache.SharedCacheUtil;
import com.ralnoro.ci.services.common.cache.expiry.Expiry;
import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;
import com.ralnoro.ci.services.common.cache.expiry.TimeoutAction;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;

/**
 * Adapts an ExpiryCallback to a GemFire CustomExpiry. The expiry returned by
 * the callback for each entry is converted to GemFire expiration attributes;
 * local actions are turned into their distributed counterparts unless local
 * actions are allowed.
 */
public class ExpiryWrapper implements CustomExpiry<String, Serializable> {
	private final boolean allowLocalAction;
	private final ExpiryCallback callback;

	/**
	 * The allowLocalDestroy flag governs both local destroy and local invalidate.
	 */
	public ExpiryWrapper(@NonNull ExpiryCallback callback, boolean allowLocalDestroy) {
		if (null == callback) {
			throw new IllegalArgumentException("null == callback");
		}
		this.callback = callback;
		this.allowLocalAction = allowLocalDestroy;
	}

	@Override
	public void close() {
		// Nothing to do...
	}

	/*
	 * Asks the callback for the expiry of the entry, using the deserialized
	 * value, and normalizes its action.
	 */
	@Override
	public ExpirationAttributes getExpiry(Region.Entry<String, Serializable> arg0) {
		if (null == arg0) {
			return null;
		}
		Expiry ret = callback.getExpiry(arg0.getKey(), SharedCacheUtil.deserialize(arg0.getValue()));
		// The callback's result is wrapped before conversion, so a local action may become its
		// distributed counterpart; a null expiry from the callback fails here.
		return ExpiryUtil.toExpirationAttributes(new NormalizedExpiry(ret));
	}

	/**
	 * Passes the expiration time through unchanged and rewrites only the two local actions when
	 * local actions are not allowed.
	 */
	private class NormalizedExpiry implements Expiry {
		private final Expiry delegate;

		NormalizedExpiry(Expiry delegate) {
			this.delegate = delegate;
		}

		@Override
		public int getExpiration() {
			return delegate.getExpiration();
		}

		@Override
		public TimeoutAction getAction() {
			TimeoutAction action = delegate.getAction();
			// A null action from the delegate throws NullPointerException at this switch.
			switch (action) {
			case LOCAL_DESTROY:
				if (!allowLocalAction) {
					action = TimeoutAction.CACHE_DESTROY;
				}
				break;
			case LOCAL_INVALIDATE:
				if (!allowLocalAction) {
					action = TimeoutAction.CACHE_INVALIDATE;
				}
				break;
			default:
				break;
			}
			return action;
		}
	}
}
