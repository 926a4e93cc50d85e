/*
 * Models a validation outcome as three shared constant instances over a private int code, with one
 * test method per code; NO_ERRORS_OR_WARNINGS is code 0.
 */
package com.ralnoro.analytics.mo.model.storedprocess;

import java.io.Serializable;

/**
 * Enumeration of values for storedprocess validation status
 */
public class StoredProcessValidationStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final int NO_ERRORS_OR_WARNINGS_CODE = 0;
	private static final int ERRORS_CODE = 1;
	private static final int WARNINGS_CODE = 2;

	public static final StoredProcessValidationStatus NO_ERRORS_OR_WARNINGS = new StoredProcessValidationStatus( NO_ERRORS_OR_WARNINGS_CODE );
	public static final StoredProcessValidationStatus ERRORS = new StoredProcessValidationStatus( ERRORS_CODE );
	public static final StoredProcessValidationStatus WARNINGS = new StoredProcessValidationStatus( WARNINGS_CODE );

	private int code;

	/**
	 * Private, so only the three constants are built here. After deserialization, compare with the
	 * contains methods, which check the code, not with ==.
	 */
	private StoredProcessValidationStatus( int code )
	{
		this.code = code;
	}

	public boolean containsNoErrorsOrWarnings()
	{
		return ( code == NO_ERRORS_OR_WARNINGS_CODE );
	}

	public boolean containsErrors()
	{
		return ( code == ERRORS_CODE );
	}

	public boolean containsWarnings()
	{
		return ( code == WARNINGS_CODE );
	}

}
