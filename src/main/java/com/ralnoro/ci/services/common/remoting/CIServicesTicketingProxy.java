package com.ralnoro.ci.services.common.remoting;

import com.ralnoro.svcs.remoting.client.SASClientHttpServiceProxy;

import java.util.ArrayList;
import java.util.List;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

/**
 * Service proxy that retries initialization and uses a
 * CIServicesInvokerRequestExecutor.
 * 
 * @see #initialize(MethodInvocation)
 */
public class CIServicesTicketingProxy extends SASClientHttpServiceProxy {

	/**
	 * Optional system property: how many times initialization is attempted
	 * before failing.
	 * 
	 * @see #initialize(MethodInvocation)
	 * @see #getRetriesUntilFailure()
	 */
	public static final String RETRIES_UNTIL_FAILURE = "sas.ci.serviceProxy.getURL.failure.retries";

	private static final Logger log = Logger.getLogger(CIServicesTicketingProxy.class);

	private HttpInvokerRequestExecutor requestExecutor = null;

	/** set up the "real" kind of executor we want */
	public CIServicesTicketingProxy() {
		// A SimpleHttpInvokerRequestExecutor set later is ignored with a warning.
		this.setHttpInvokerRequestExecutor(new CIServicesInvokerRequestExecutor());
	}

	/** a SimpleHttpInvokerRequestExecutor is ignored with a warning */
	public void setHttpInvokerRequestExecutor(final HttpInvokerRequestExecutor executor) {
		// Compares exact class names, so subclasses of SimpleHttpInvokerRequestExecutor are
		// accepted.
		if ((executor != null) && executor.getClass().getName().equals(SimpleHttpInvokerRequestExecutor.class.getName()))  {
			try {
				// Thrown and caught right away only so the warning logs a stack trace of the
				// caller.
				throw new IllegalArgumentException();
			} catch(Throwable t) {
				log.warn("Ignoring set of SimpleHttpInvokerRequestExecutor", t);
			}
		} else {
			this.requestExecutor = executor;
		}
		if (log.isDebugEnabled()) {
			log.debug("After setHttpInvokerRequestExecutor, value is: " + this.requestExecutor + " on " + this);
		}
	}

	/**
	 * Attempts initialization up to getRetriesUntilFailure() times. If every
	 * attempt fails, all failures are logged and the last one is thrown.
	 * 
	 * @see #getRetriesUntilFailure()
	 */
	@Override
	protected synchronized void initialize(final MethodInvocation mi) {
		List<FailExceptionAndTime> caughtExceptions = new ArrayList<FailExceptionAndTime>(0);
		final int numRetries = getRetriesUntilFailure();

		// With the default of 10, there are at most 10 attempts. A value of 0 or less makes no
		// attempt and leads to get(-1) below.
		while (caughtExceptions.size() < numRetries)
			try {
				super.initialize(mi);
				break;
			} catch (Throwable t) {
				final String message = "Failure initializing " + this.getClass().getSimpleName() + ':';
				log.debug(message, t);
				// Checked throwables are wrapped so the last one can be rethrown without a throws
				// clause.
				RuntimeException re = t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(message, t);
				caughtExceptions.add(new FailExceptionAndTime(re));
			}
		// Reached only when every attempt failed; earlier failures are logged at error level only
		// at this point.
		if (caughtExceptions.size() >= numRetries) {
			int i = 0;
			for (FailExceptionAndTime re: caughtExceptions) {
				log.error("Failed at " + re.getCreatedAtAsString() + ", number " + ++i + " of " + numRetries + ':', re.getException());
			}
			throw caughtExceptions.get(caughtExceptions.size() - 1).getException();
		} else if (caughtExceptions.size() > 0) {
			if (log.isDebugEnabled()) {
				// The count of failures before success, e.g. 2 means the third attempt succeeded.
				log.debug(this.getClass().getName() + " succeeded at attempt " + caughtExceptions.size());
			}
		}
	}

	public HttpInvokerRequestExecutor getHttpInvokerRequestExecutor() {
		// On null, a new executor is created on each call and is not stored.
		return null == this.requestExecutor ? new CIServicesInvokerRequestExecutor() : this.requestExecutor;
	}

	@Override
	public Object invoke(final MethodInvocation mi) throws Throwable {
		return super.invoke(mi);
	}
	
	/**
	 * Get an integer value for how many failures should we tolerate until
	 * giving up on initialization.
	 * 
	 * @see #RETRIES_UNTIL_FAILURE
	 * @see #initialize(MethodInvocation)
	 */
	public static int getRetriesUntilFailure() {
		/* an absent or invalid property gives the default */
		return Integer.getInteger(RETRIES_UNTIL_FAILURE, 10);
	}

	/**
	 * Keeps a failure together with the time it was caught, for the error log.
	 */
	private static class FailExceptionAndTime {
		private final long createdAt = System.currentTimeMillis();
		private final RuntimeException re;

		FailExceptionAndTime(final RuntimeException re) {
			this.re = re;
		}

		public String getCreatedAtAsString() {
			return DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.format(createdAt);
		}

		public RuntimeException getException() {
			return re;
		}
	}
}
