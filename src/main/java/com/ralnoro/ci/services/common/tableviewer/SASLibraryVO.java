package com.ralnoro.ci.services.common.tableviewer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SASLibraryVO extends LibraryTableBaseVO
{
	private static final long serialVersionUID = 1L;


	/**
	 * Server side library identifier - This is not a URI
	 */
	public String libref;
    
	/**
	 * Indicates this as a database library reference
	 */
	public Boolean dbmsLibname;
    
	/**
	 * Indicates whether this library was preassigned
	 */
	public Boolean preAssigned;
    
	/**
	 * SAS LIBNAME specific engine
	 */
	public String engine;
}
