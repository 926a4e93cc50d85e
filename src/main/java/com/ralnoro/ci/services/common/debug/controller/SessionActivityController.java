/*
 * Exposes two debug GET endpoints under cisessionactivity: "before" lists session activity records
 * from SessionActivityService for a given date, and "audit" runs an audit through
 * SessionAuditorService right away. getLogger comes from the CIRestErrorHandler base class.
 */
package com.ralnoro.ci.services.common.debug.controller;

import com.ralnoro.ci.services.common.datasource.dao.session.activity.SessionActivityRecord;
import com.ralnoro.ci.services.common.datasource.dao.util.DaoUtil;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.services.SessionActivityService;
import com.ralnoro.ci.services.common.session.SessionAuditorService;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("cisessionactivity")
public class SessionActivityController extends CIRestErrorHandler {

	@Autowired
	private SessionActivityService saSvc;
	@Autowired 
	private SessionAuditorService auditSvc;

	@RequestMapping(method = RequestMethod.GET, produces = {"application/json"}, value = {"before"})
    public ResponseEntity<?> fetchItemsBefore(@RequestParam String date) {
		// Keeps the Calendar instance that DaoUtil.now() builds but replaces its time with the
		// date parsed from the request string.
		Calendar calendar = DaoUtil.now();
		calendar.setTime(new Date(date));
		List<SessionActivityRecord> items = new LinkedList<>();
		// The false flag is passed straight to SessionActivityService.iter. Every record it yields
		// is copied into a list so the whole result can be logged and returned as JSON.
		saSvc.iter(calendar, false).forEach(items::add);
		getLogger().info("Returning records: " + items);
		return new ResponseEntity<List<SessionActivityRecord>>(items, HttpStatus.OK);
	}
	
	@RequestMapping(method = RequestMethod.GET, value = {"audit"})
    public ResponseEntity<?>  performForcedAudit() throws Throwable {
		// Runs the audit synchronously with the flags (false, true). Any Throwable it raises
		// leaves this handler instead of producing the OK response.
		auditSvc.audit(false, true);
		return new ResponseEntity<>( HttpStatus.OK);
	}
}
