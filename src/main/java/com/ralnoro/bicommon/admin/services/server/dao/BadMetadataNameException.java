/*
 * Unchecked exception that keeps its message in its own field and returns it from getMessage. The
 * no-argument constructor leaves that field null. getStackTrace reads a private list that no shown
 * code fills, so it returns an empty array.
 */
package com.ralnoro.bicommon.admin.services.server.dao;

import java.util.ArrayList;
import java.util.List;

public class BadMetadataNameException extends RuntimeException {
	
	private static final long serialVersionUID = -7916673917504602717L;
	
	protected String detailMessage;
	
	private List<StackTraceElement> stackTrace = new ArrayList<StackTraceElement>();

	public BadMetadataNameException(){
		
	}

	public BadMetadataNameException(String message) {
		super(message);
		this.detailMessage = message;
	}

	@Override
	public StackTraceElement[] getStackTrace() {

		return stackTrace.toArray(new StackTraceElement[stackTrace.size()]);

	}

	@Override
	public String getMessage() {
		return detailMessage;
	}

}
