package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.services.SessionActivityService;

import java.util.Calendar;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Expires the sessions whose last activity is older than the activity timeout (system property
 * com.ralnoro.ci.session.activityTimeoutMinutes, 60 by default). A scheduled audit that is not
 * forced is skipped when the previous audit ran less than a tenth of the timeout ago.
 */
public class SessionAuditorServiceImpl implements SessionAuditorService {

	private static final Logger logger = Logger.getLogger(SessionAuditorServiceImpl.class);

	public static final String TIMEOUT_PROPERTY = "com.ralnoro.ci.session.activityTimeoutMinutes";

	private static final int DEFAULT_TIMEOUT_MINUTES = 60;

	private final SessionActivityService activityService;

	private long lastAudit;

	public SessionAuditorServiceImpl(SessionActivityService activityService) {
		this.activityService = activityService;
	}

	public synchronized void audit(boolean scheduled, boolean force) throws Throwable {
		long now = System.currentTimeMillis();
		// Minutes to milliseconds in long: the default 60 gives 3600000 ms, and a scheduled audit
		// is then skipped within 360000 ms (6 minutes) of the last one.
		long timeoutMillis = Integer.getInteger(TIMEOUT_PROPERTY, DEFAULT_TIMEOUT_MINUTES).intValue() * 60000L;
		// lastAudit starts at 0, so the first scheduled audit is not skipped.
		if (scheduled && !force && now - lastAudit < timeoutMillis / 10) {
			return;
		}
		// Set before the cleanup, so a cleanup that throws still counts as an audit for the skip
		// window.
		lastAudit = now;
		Calendar cutoff = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The cutoff is now minus the timeout; it goes to cleanupForceExpire as a UTC calendar.
		cutoff.setTimeInMillis(now - timeoutMillis);
		logger.debug("Auditing sessions inactive since " + cutoff.getTime());
		activityService.cleanupForceExpire(cutoff);
	}
}
