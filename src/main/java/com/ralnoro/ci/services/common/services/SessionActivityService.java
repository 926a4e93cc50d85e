/*
 * Declares how session activity is tracked: touching a session when it is used, iterating records
 * by web-app token or by last-touch time, expiring single records, and running a force-expire
 * cleanup against a cutoff date.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.datasource.dao.session.activity.SessionActivityRecord;

import java.util.Calendar;

import javax.servlet.http.HttpSession;

public interface SessionActivityService {
	
	void touch(String sasSessionId, HttpSession httpSession);
	
	void cleanupForceExpire(Calendar cutoffDate);
	
	Iterable<SessionActivityRecord> iterByToken(String webAppToken,
			boolean oldestFirst);
	
	Iterable<SessionActivityRecord> iter(Calendar paramCalendar,
			boolean oldestFirst);

	Iterable<SessionActivityRecord> iter(Calendar lastTouchStart, Calendar lastTouchFinish);

	void expireSession(SessionActivityRecord paramSessionActivityRecord);
}
