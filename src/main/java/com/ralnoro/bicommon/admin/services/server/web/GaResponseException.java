/*
 * Unchecked exception that carries an error code, a reason and a message taken from whatever
 * failure it was built from: an HTTP response and its body, a JSON string, or a wrapped cause.
 * Constructors fill the three fields through private helpers, and a later source overwrites an
 * earlier one. getReason and getMessage each fall back to the other field when their own is null.
 * Codes are kept as strings, and "-1" is used when no status is known.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpResponseException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;

public class GaResponseException extends RuntimeException {

	private static final long serialVersionUID = -1L;
	/**
	 * Holds a decimal HTTP status or the JSON "code" value, or "-1" for an unrecognised cause or
	 * unparsable JSON.
	 */
	private String errorCode;
	/**
	 * Holds a status reason phrase, a JSON "reason" with ": " appended, or a JSON "error" with a
	 * leading space.
	 */
	private String reason;
	/**
	 * Kept apart from the superclass message; getMessage reads this field and not the text passed
	 * to super.
	 */
	private String message;
	
	public GaResponseException(){}
	
	public GaResponseException(HttpResponse httpResponse, String responseBody)
	{
		// The status line is read first and the body second, so body fields win: a 400 with
		// {"error":"invalid_grant","error_description":"Bad Request"} gives code "400", reason "
		// invalid_grant" and message "Bad Request".
		messageFromResponse(httpResponse);
		messageFromJson(responseBody);
	}
	
	public GaResponseException(String message) {
        super(message);		
        // Plain non-JSON text makes the parser throw, and the catch in messageFromJson then sets
        // code "-1" and copies the text given to super as the message.
        messageFromJson(message);
	}
	public GaResponseException(Throwable cause) {
        super(cause);
        messageFromCause(cause);
	}
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String code){
		this.errorCode = code;
	}
	
	public String getReason() {
		return reason != null ? reason : this.message;
	}
	
	public void setReason(String val){
		this.reason = val;
	}
	
	@Override
	public String getMessage() {
		return message != null ? message : this.reason;
	}
	
	private void messageFromResponse(HttpResponse httpResponse){
        StatusLine statusLine = httpResponse.getStatusLine();
        // Only error statuses set fields; below 400 the code stays null unless the body supplies
        // one.
        if (statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
            this.errorCode = String.valueOf(statusLine.getStatusCode());
            this.reason = statusLine.getReasonPhrase();
        }
	}
	// set the errorCode, reason, and message based on an encapsulated exception
	private void messageFromCause(Throwable cause){
		if(cause == null)return;
		// GoogleJsonResponseException and TokenResponseException both extend
		// HttpResponseException, so they are tested before it; otherwise the generic HTTP branch
		// would take them.
		if(cause instanceof GoogleJsonResponseException) {	// the library
			GoogleJsonResponseException ge = (GoogleJsonResponseException)cause;
    		// The JSON content is parsed first, then non-null details overwrite the code and
    		// message.
    		messageFromJson(ge.getContent());
    		GoogleJsonError error = ge.getDetails();
    		if(error != null){
	    		this.errorCode = String.valueOf(error.getCode());
	    		this.message = error.getMessage();
    		}
		}
	    else if (cause instanceof TokenResponseException) {
	    	TokenResponseException ge = (TokenResponseException)cause;
	        TokenErrorResponse error = ge.getDetails();
    		this.errorCode = String.valueOf(((TokenResponseException)cause).getStatusCode());
    		if(error != null){
	    		this.message = error.getErrorDescription();
	    		// Falls back to the short error string when there is no description.
	    		if(this.message == null)this.message = error.getError();
    		}
    		this.reason = ge.getStatusMessage();
    	}
        else if (cause instanceof HttpResponseException) {
	    	HttpResponseException he = (HttpResponseException)cause;
    		this.errorCode = String.valueOf(he.getStatusCode());
    		this.message = he.getMessage();
    		this.reason = he.getStatusMessage();
	    }
        else if (cause instanceof GaResponseException) {	// rethrown, keep its code
	    	GaResponseException ge = (GaResponseException)cause;
    		this.errorCode = ge.errorCode;
    		this.message = ge.message;
    		this.reason = ge.reason;
	    }
	    else{	// we are guessing here.
    		// An unrecognised cause gets code "-1" and its own message as both message and reason.
    		this.errorCode = String.valueOf("-1");
    		this.message = cause.getMessage();
    		this.reason = cause.getMessage();
	    };
	}
	// read errorCode, reason and message from the json
	private void messageFromJson(String iMsg) {
		try{
			if(iMsg == null)return;	// no message
			
	        JsonParser jsonParser = new JsonFactory().createJsonParser(iMsg);
	        JsonToken token;
	        // The loop ends at the end of input or at the first END_OBJECT token, whichever comes
	        // first.
	        while ((token = jsonParser.nextToken()) != null && token != JsonToken.END_OBJECT) {
	            String name = jsonParser.getCurrentName();
	        	if ("code".equals(name)) {         
		        	jsonParser.nextToken();
		        	this.errorCode = jsonParser.getText();
	            }

	        	if ("reason".equals(name)) {         
		        	jsonParser.nextToken();
		        	this.reason = jsonParser.getText() + ": ";
	            } 
	            else if ("message".equals(name)){    
                    jsonParser.nextToken();
                    this.message = jsonParser.getText();
	            }
	            else if ("error_description".equals(name)){
                    jsonParser.nextToken();
                    this.message = jsonParser.getText();
                }
	            // error element
	        	else if ("error".equals(name)){
                    jsonParser.nextToken();
                    this.reason = " " + jsonParser.getText();
	            }
	        }
	            
		}
		catch (IOException e){

			// Fills only fields still empty, so values read before the parse error are kept.
			if(this.errorCode == null)this.errorCode = String.valueOf("-1");	// we are guessing here.
			if(this.message == null)this.message = super.getMessage();	// we are guessing here.
		}
	}

}
