/*
 * Gives the cache an idle expiry for each entry. Non-expirable MOSession values get an expiration
 * of 0, and every other value, including non-session values, gets the configurable expiry of two
 * hours by default. Both expiries use CACHE_INVALIDATE as their action.
 */
package com.ralnoro.analytics.mo.services.context;

import com.ralnoro.ci.services.common.cache.expiry.Expiry;
import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;
import com.ralnoro.ci.services.common.cache.expiry.TimeoutAction;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Session State addons:
 * 
 * Mechanism to support idle timeout of sessions, implemented via
 * cache expiry on the server side
 */
public class SessionExpiryCallBack implements ExpiryCallback {

    private static final Logger LOG = Logger.getLogger(SessionExpiryCallBack.class);

    private static final int HOUR_SECONDS = 3600; 

    /**
     * 2 × 3600 = 7200 seconds.
     */
    private static final int DEFAULT_EXPIRY_SECONDS = 2 * HOUR_SECONDS;


	private int expirySeconds = DEFAULT_EXPIRY_SECONDS;

	public SessionExpiryCallBack() {
		super();
		LOG.info("REST Session cache expiry time: 2 hours");
	}

	public Expiry getExpiry(String key, Serializable value) {

		try {
			
            if (value instanceof MOSession) {
                MOSession session = (MOSession) value;
                // sessions that are not expirable never time out
                if (!session.isExpirable()) {
                    LOG.trace("getExpiry(" + noExpiry.getExpiration() + ") " + key + ", " + session.getUser() + "  "
                            + ((session.getUser() != null) ? session.getUser().getLastInteractionDate() : "") + "   " + session.getSessionId());
                    return noExpiry;
                }
                
				LOG.trace("getExpiry(" + expiry.getExpiration() + ") " + key + ", " + session.getUser() + "  "
						+ ((session.getUser() != null) ? session.getUser().getLastInteractionDate() : "") + "   "
						+ session.getSessionId());
			}

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}

		return expiry;
	}

	private final Expiry expiry = new Expiry() {

		@Override
		public int getExpiration() {
			// Read on every call, so a later setExpirySeconds changes the timeout handed out by
			// this shared instance.
			return expirySeconds;
		}

		public TimeoutAction getAction() {
			return TimeoutAction.CACHE_INVALIDATE;
		}
	};

    private final Expiry noExpiry = new Expiry() {

        @Override
        public int getExpiration() {
            return 0;
        }

        public TimeoutAction getAction() {
            return TimeoutAction.CACHE_INVALIDATE;
        }
    };

	/**
	 * Value in seconds; until this is called the default of 7200 applies.
	 */
	public void setExpirySeconds(int expirySeconds) {
		this.expirySeconds = expirySeconds;
	}
}
