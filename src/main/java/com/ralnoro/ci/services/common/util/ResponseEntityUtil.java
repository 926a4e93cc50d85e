package com.ralnoro.ci.services.common.util;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Controller response helpers.
 */
public class ResponseEntityUtil
{
	private ResponseEntityUtil()
	{
	}

	/**
	 * @return a response with the status and its reason phrase as a plain text body
	 */
	public static ResponseEntity<String> fixedResponse(HttpStatus status)
	{
		// For example, HttpStatus.NOT_FOUND gives the body "404 Not Found" with the status 404.
		return new ResponseEntity<String>(status.value() + " " + status.getReasonPhrase(), status);
	}
}
