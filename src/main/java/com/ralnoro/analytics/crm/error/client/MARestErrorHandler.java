/*
 * Spring exception handling shared by subclasses: an ApplicationException becomes a 400 response
 * whose error body carries its local message and details.
 */
package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;

public abstract class MARestErrorHandler extends CIRestErrorHandler {

	
	@ExceptionHandler(ApplicationException.class)
	public ResponseEntity<com.ralnoro.commons.rest.util.Error> handleApplicationException(ApplicationException ae) {

		// The 400 status is set both in the body and on the response; the body's remaining fields
		// are 0 and null.
		return new ResponseEntity<>(
				new com.ralnoro.commons.rest.util.Error(HttpStatus.BAD_REQUEST.value(), 0, 
						ae.getLocalErrorMessage(), ae.getLocalErrorDetails(false), null, null),
						HttpStatus.BAD_REQUEST);
	}

}
