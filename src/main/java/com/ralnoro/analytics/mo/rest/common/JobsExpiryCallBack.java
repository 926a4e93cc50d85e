package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.ci.services.common.cache.expiry.Expiry;
import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;
import com.ralnoro.ci.services.common.cache.expiry.TimeoutAction;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * <p>
 * Sets the timeout/expiry for the JobDO object created per request.
 */
public class JobsExpiryCallBack implements ExpiryCallback {

	private static final Logger LOG = Logger.getLogger(JobsExpiryCallBack.class);

	private static final int HOUR_SECONDS = (60 * 60);
	/**
	 * 3600 times 12 gives 43200 seconds.
	 */
	private static final int DEFAULT_EXPIRY_SECONDS = (HOUR_SECONDS * 12);
	private int expirySeconds = DEFAULT_EXPIRY_SECONDS;

	/**
	 * Creates the callback with the default expiry time.
	 */
	public JobsExpiryCallBack() {
		// The message is fixed text and does not reflect setExpirySeconds.
		LOG.info("Jobs cache expiry time: 12 hours");
	}

	/**
	 * Returns the expiry for a cache entry.
	 */
	@Override
	public Expiry getExpiry(String key, Serializable value) {
		if (value instanceof JobDO) {
			JobDO job = (JobDO) value;
			LOG.debug("getExpiry(" + key + ", JOBTYPE == " + job.getJobType() + " STATE == " + job.getState()
					+ " Created: " + job.getCreationTimeStamp());
			// Both expiries are shared objects, so a later setExpirySeconds also changes the
			// timeout returned for entries asked about afterwards.
			return this.expiry;
		} else {
			// Expire invalid entries immediately
			LOG.debug("getExpiry(" + key + ", value == " + value + "   remove invalid entry.");
			// Anything not a JobDO, including null, is given a one second timeout so it leaves the
			// cache almost at once.
			return this.immediateExpiry;
		}
	}

	/**
	 * Expire after expirySeconds (12 hours by default).
	 */
	private final Expiry expiry = new Expiry() {

		@Override
		public int getExpiration() {
			LOG.debug("getExpiration() == " + expirySeconds);
			// Read on every call, so the current setting applies, not the one at creation.
			return expirySeconds;
		}

		@Override
		public TimeoutAction getAction() {
			LOG.debug("getAction() == " + TimeoutAction.CACHE_DESTROY);
			return TimeoutAction.CACHE_DESTROY;
		}
	};

	private final Expiry immediateExpiry = new Expiry() {

		@Override
		public int getExpiration() {
			LOG.debug("getExpiration() == 1");
			return 1;
		}

		@Override
		public TimeoutAction getAction() {
			LOG.debug("getAction() == " + TimeoutAction.CACHE_DESTROY);
			return TimeoutAction.CACHE_DESTROY;
		}
	};

	/**
	 * Sets the expiry time of job entries.
	 *
	 * @param expirySeconds
	 *            seconds to set expiration
	 */
	public void setExpirySeconds(int expirySeconds) {
		// No range check is made; the value goes to the cache as given.
		this.expirySeconds = expirySeconds;
	}
}
