/* Stand-in for the Spring helpers of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.spring;

import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.commons.rest.util.Error;

/** Builds the response entity of a REST error. */
public class ErrorResponseFactory {
    public static ResponseEntity<Error> newResponseEntity(HttpStatus status, int errorCode, String message,
        List<String> details, String remediation, Links links, HttpHeaders headers) {
        Error error = new Error(status.value(), errorCode, message, details, remediation,
            links == null ? null : links.getLinks());
        return new ResponseEntity<Error>(error, headers, status);
    }
}
