/*
 * Checked exception with no custom constructor or message; its public type field holds the class
 * name as a string.
 */
package com.ralnoro.bicommon.admin.services.server.dao;

public class NullWorkSpaceServerException extends Exception {
	
	private static final long serialVersionUID = -7916673917504602717L;
	
	public String type="NullWorkSpaceServerException";
	 
}
