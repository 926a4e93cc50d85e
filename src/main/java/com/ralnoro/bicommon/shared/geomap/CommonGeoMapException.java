/*
 * Unchecked exception for geo map errors, so methods that throw it need not declare it; it carries
 * a message, a cause, or both.
 */
package com.ralnoro.bicommon.shared.geomap;

public class CommonGeoMapException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	public CommonGeoMapException(String msg) {
		super(msg);
	}

	public CommonGeoMapException(Throwable t) {
		super(t);
	}

	public CommonGeoMapException(String msg, Throwable t) {
		super(msg, t);
	}

}
