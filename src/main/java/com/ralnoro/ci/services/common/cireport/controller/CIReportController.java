/*
 * Serves report operations over HTTP. Each POST endpoint under reportProxy reads a small JSON
 * argument object, passes its fields to the injected CIReportProxy and wraps the proxy's result in
 * a 200 response. The release and delete endpoints return an empty 204 instead, because they have
 * nothing to send back. Handlers catch no exceptions, so anything the proxy throws propagates out
 * of the handler method unchanged. The controller keeps no state of its own beyond the proxy
 * reference.
 */
package com.ralnoro.ci.services.common.cireport.controller;

import com.ralnoro.ci.services.common.cireport.CIReportProxy;
import com.ralnoro.ci.services.common.cireport.controller.args.ReportArgs;
import com.ralnoro.ci.services.common.cireport.controller.args.ReportIdArgs;
import com.ralnoro.ci.services.common.cireport.controller.args.ReportIdROArgs;
import com.ralnoro.ci.services.common.cireport.controller.args.ReportNameFolderArgs;
import com.ralnoro.ci.services.common.cireport.controller.args.ReportTemplateArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="reportProxy")
public class CIReportController extends CIRestErrorHandler {

	/**
	 * Spring injects the proxy; every endpoint delegates to it, so this controller adds no checks
	 * on the arguments it forwards.
	 */
	@Autowired
	private CIReportProxy proxy;
	
	/**
	 * Takes no request body even though it is mapped to POST; the hierarchy comes entirely from
	 * the proxy.
	 */
	@RequestMapping(value="getReportHierarchy",
					method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getReportHierarchy() throws Exception {
		return new ResponseEntity<>(proxy.getReportHierarchy(),HttpStatus.OK);
	}
	
	@RequestMapping(value="loadReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> loadReport(@RequestBody ReportIdROArgs reportArgs) throws Exception {
		// If the JSON omits readOnly, Jackson leaves the primitive at false, so the report is
		// loaded for editing; a missing reportId arrives as null.
		return new ResponseEntity<>(proxy.loadReport(reportArgs.reportId, reportArgs.readOnly),HttpStatus.OK);
	}
	
	@RequestMapping(value="releaseReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> releaseReport(@RequestBody ReportIdArgs reportArgs) throws Exception {
		// Nothing is returned from the proxy here, so the response carries only the 204 status.
		proxy.releaseReport(reportArgs.reportId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	@RequestMapping(value="deleteReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> deleteReport(@RequestBody ReportIdArgs reportArgs) throws Exception {
		// Same shape as releaseReport: on success the body is empty and the status is 204.
		proxy.deleteReport(reportArgs.reportId);
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}
	
	@RequestMapping(value="createReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> createReport(@RequestBody ReportTemplateArgs reportArgs) throws Exception {
		// The template object is deserialized from the request body and passed to the proxy as is.
		return new ResponseEntity<>(proxy.createReport(reportArgs.template),HttpStatus.OK);
	}
	
	@RequestMapping(value="saveReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveReport(@RequestBody ReportArgs reportArgs) throws Exception {
		// The whole report object sent by the client goes to the proxy, and whatever the proxy
		// returns is sent back.
		return new ResponseEntity<>(proxy.saveReport(reportArgs.report),HttpStatus.OK);
	}
	
	@RequestMapping(value="saveAsReport",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> saveAsReport(@RequestBody ReportNameFolderArgs reportArgs) throws Exception {
		// The report, its new name and the target folder all come from one body; any of them is
		// null if absent from the JSON.
		return new ResponseEntity<>(proxy.saveAsReport(reportArgs.report, reportArgs.name, reportArgs.folder),HttpStatus.OK);
	}
	
	@RequestMapping(value="getReportTemplates",
			method=RequestMethod.POST)
	@ResponseBody
	public ResponseEntity<?> getReportTemplates() throws Exception {
		// Like getReportHierarchy, this takes no body and simply returns the proxy's list.
		return new ResponseEntity<>(proxy.getReportTemplates(),HttpStatus.OK);
	}
}
