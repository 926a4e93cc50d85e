/*
 * Defines an XML-serialisable status result made of a return code, a reason and a message.
 * Negative codes mark failures and positive codes mark warnings or not-found.
 */
package com.ralnoro.bicommon.shared.bird;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CommonResponse {
	
	public static final int SUCCESS = 0;
	public static final int FAILED = -1;
	public static final int BLACKLIST = -2;
	
	public static final int WARNING = 1;
	public static final int NOTFOUND = 2;
	
	/**
	 * Starts as FAILED, so an instance built with the no-argument constructor, as XML binding
	 * does, reports failure until a code is set.
	 */
	private int rc = FAILED;
	private String reason = null;
	private String message = null;
	
	public CommonResponse() {
		
	}
	
	/**
	 * Sets reason to "" rather than leaving it null.
	 */
	public CommonResponse(int rc, String message) {
		this.rc = rc;
		this.reason = "";
		this.message = message;
	}
	
	public CommonResponse(int rc, String reason, String message) {
		this.rc = rc;
		this.reason = reason;
		this.message = message;
	}
	
	public int getReturnCode() {
		return rc;
	}
	
	public void setReturnCode(int rc) {
		this.rc = rc;
	}

	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
}
