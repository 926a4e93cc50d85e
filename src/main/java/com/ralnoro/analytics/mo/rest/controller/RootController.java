/*
 * Answers requests to the API root, at "" or "/rest", with a JSON Links document that points to
 * the top-level collections. Each link is built against the application's base URL. A bare HEAD
 * gets an empty 200. Any exception thrown in this controller is logged and turned into a generic
 * 500 error body.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;
import com.ralnoro.commons.rest.links.Links;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({"", "/rest"})
public class RootController {
    // This logger is an instance field, unlike the static loggers in the other controllers.
    private final Logger LOG = Logger.getLogger( RootController.class );
    
    @RequestMapping(method=RequestMethod.HEAD)
    public ResponseEntity head() {
        // Returns status 200 with no body and no headers.
        return new ResponseEntity(HttpStatus.OK);
    }
    
	@RequestMapping(method={RequestMethod.GET, RequestMethod.HEAD}, produces="application/json")
	public @ResponseBody
	Links getRoot() {
		Links links = new Links();

		// work out the root of the application
		String baseUrl = ApplicationBaseUrl.getUrl();
		// Each link pairs a relative path with the same path appended to the base URL. All four
		// links use GET and the collection media type.
		links.add(LinkHelper.newLink("businessContexts", RequestConst.GET, "application/vnd.sas.collection", "/businessContexts", baseUrl + "/businessContexts"));
		links.add(LinkHelper.newLink("inputData", RequestConst.GET, "application/vnd.sas.collection", "/inputData", baseUrl + "/inputData"));
        links.add(LinkHelper.newLink("scenarios", RequestConst.GET, "application/vnd.sas.collection", "/scenarios", baseUrl + "/scenarios"));
        links.add(LinkHelper.newLink("jobs", RequestConst.GET, "application/vnd.sas.collection", "/jobs", baseUrl + "/jobs"));		

		return links;
	}
	

	// This handler applies only to exceptions raised by this controller's own handler methods.
	@ExceptionHandler(Exception.class)
	public ResponseEntity<com.ralnoro.commons.rest.util.Error> handleException(Exception e) {
	    // The full exception, including its stack trace, goes to the log, while the client gets
	    // only a general message.
	    LOG.error("Unexpected error when processing request", e);
	    
	    // The body carries the 500 status value and a localized general error text, and the same
	    // 500 is set as the HTTP status.
	    return new ResponseEntity(new com.ralnoro.commons.rest.util.Error(HttpStatus.INTERNAL_SERVER_ERROR.value(), 0, Errors.generalError().toLocalString(), null, null, null), HttpStatus.INTERNAL_SERVER_ERROR);
	}
   
}
