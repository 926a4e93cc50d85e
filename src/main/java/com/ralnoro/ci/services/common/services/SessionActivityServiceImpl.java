/*
 * Keeps the session activity table in step with user sessions through the DAO. touch stores the
 * session's latest activity with the sign-on token of its HTTP session. The iter methods page
 * through the stored rows. expireSession removes one session's row and clears its cache, sequence
 * and local session cache entry. cleanupForceExpire combines these: it expires each record older
 * than a cutoff, then bulk-deletes whatever older rows remain.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.datasource.dao.session.activity.SessionActivityDao;
import com.ralnoro.ci.services.common.datasource.dao.session.activity.SessionActivityRecord;
import com.ralnoro.ci.services.common.session.SessionCache;
import com.ralnoro.ci.services.common.session.SessionCacheAdmin;
import com.ralnoro.ci.services.common.session.SessionSequence;
import com.ralnoro.ci.services.common.spring.overrides.CISingleSignOutHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Records the activity of user sessions in the ci_session_active table: each touch stamps the
 * session's last activity and adds the sign-on token of its HTTP session. Expiring a session drops
 * its record and its data on this node, and logs it off at its next request.
 */
public class SessionActivityServiceImpl implements SessionActivityService {

	private static final Logger logger = Logger.getLogger(SessionActivityServiceImpl.class);

	/** Rows read per query when iterating. */
	private static final int PAGE_SIZE = 100;

	private final SessionActivityDao dao;

	public SessionActivityServiceImpl() {
		this(new SessionActivityDao());
	}

	public SessionActivityServiceImpl(SessionActivityDao dao) {
		this.dao = dao;
	}

	public void touch(String sasSessionId, HttpSession httpSession) {
		// A missing HTTP session or token attribute passes null to the DAO; otherwise the token's
		// string form is stored.
		Object token = httpSession == null ? null : httpSession.getAttribute(CISingleSignOutHandler.ATTR_KEY_SSO_TOKEN);
		dao.touch(sasSessionId, token == null ? null : token.toString());
	}

	public void cleanupForceExpire(Calendar cutoffDate) {
		// Each stale session is expired one at a time, oldest first, so its caches on this node
		// are cleared before the bulk delete. The logged count is only what the bulk delete itself
		// removed.
		for (SessionActivityRecord sar : iter(cutoffDate, true)) {
			expireSession(sar);
		}
		int removed = dao.deleteOlderThan(cutoffDate);
		logger.debug("Expired sessions inactive since " + cutoffDate.getTime() + ": " + removed);
	}

	public Iterable<SessionActivityRecord> iterByToken(String webAppToken, boolean oldestFirst) {
		List<SessionActivityRecord> records = new ArrayList<SessionActivityRecord>();
		List<SessionActivityRecord> page;
		int offset = 0;
		// Reads pages of 100 until a page comes back short. With 250 matching rows the offsets are
		// 0, 100 and 200, and the pages hold 100, 100 and 50. An exact multiple such as 200 costs
		// one extra query that returns an empty page.
		do {
			page = dao.getByToken(webAppToken, PAGE_SIZE, offset);
			records.addAll(page);
			offset += PAGE_SIZE;
		} while (page.size() == PAGE_SIZE);
		// The table gives the newest first.
		if (oldestFirst) {
			Collections.reverse(records);
		}
		return records;
	}

	/**
	 * Uses the same paging over rows older than the cutoff. The whole result is held in memory
	 * before it is returned, not read lazily.
	 */
	public Iterable<SessionActivityRecord> iter(Calendar cutoffDate, boolean oldestFirst) {
		List<SessionActivityRecord> records = new ArrayList<SessionActivityRecord>();
		List<SessionActivityRecord> page;
		int offset = 0;
		do {
			page = dao.getOlderThan(cutoffDate, PAGE_SIZE, offset);
			records.addAll(page);
			offset += PAGE_SIZE;
		} while (page.size() == PAGE_SIZE);
		// The table gives the newest first.
		if (oldestFirst) {
			Collections.reverse(records);
		}
		return records;
	}

	/**
	 * The rows come back in the table's order; this range query has no option to reverse them.
	 */
	public Iterable<SessionActivityRecord> iter(Calendar lastTouchStart, Calendar lastTouchFinish) {
		List<SessionActivityRecord> records = new ArrayList<SessionActivityRecord>();
		List<SessionActivityRecord> page;
		int offset = 0;
		do {
			page = dao.getInRange(lastTouchStart, lastTouchFinish, PAGE_SIZE, offset);
			records.addAll(page);
			offset += PAGE_SIZE;
		} while (page.size() == PAGE_SIZE);
		return records;
	}

	public void expireSession(SessionActivityRecord sar) {
		String sessionId = sar.getSessionId();
		dao.delete(sessionId);
		SessionCache.terminate(sessionId);
		SessionSequence.clear(sessionId);
		// The admin-logout flag is forced to true only around the local cache update. It is then
		// restored to its earlier value even if the update throws, so later logouts see the flag
		// as it was.
		boolean byAdmin = SessionCacheAdmin.isLogoutByAdmin();
		try {
			SessionCacheAdmin.setLogoutByAdmin(Boolean.TRUE);
			SessionCacheAdmin.updateLocalSessionCache(sessionId, null);
		} finally {
			SessionCacheAdmin.setLogoutByAdmin(Boolean.valueOf(byAdmin));
		}
	}
}
