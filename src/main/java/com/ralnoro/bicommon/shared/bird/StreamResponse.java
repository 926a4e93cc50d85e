/*
 * Holds a call result in the same form as RequestResponse plus the raw response bytes. The byte
 * array is stored and returned as given, so the caller and this object share it.
 */
package com.ralnoro.bicommon.shared.bird;

public class StreamResponse {

	private int RC = -1;
	private String msg = null;
	private String cookie = "";
	private String authToken = "";
	private byte[] stream = null;
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI_EXPOSE_REP2",justification="Internal object")
	public StreamResponse(int RC, String msg, String cookie, String authToken, byte[] stream) {
		this.RC = RC;
		this.msg = msg;
		this.cookie = cookie;
		this.authToken = authToken;
		this.stream = stream;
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
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="EI_EXPOSE_REP",justification="Internal object")
	public byte[] getStream() {
		return stream;
	}
}
