/*
 * Holds the result of a single HTTP call. The cookie and token default to "" but can be null
 * because the constructor always overwrites them.
 */
package com.ralnoro.bicommon.shared.bird;

public class RequestResponse {

	private int RC = -1;
	private String msg = null;
	private String cookie = "";
	private String authToken = "";
	
	public RequestResponse(int RC, String msg, String cookie, String authToken) {
		this.RC = RC;
		this.msg = msg;
		this.cookie = cookie;
		this.authToken = authToken;
	}
	
	public int getRC() {
		return RC;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public String getCookie() {
		return cookie;
	}
	
	public String getAuthToken() {
		return authToken;
	}
}
