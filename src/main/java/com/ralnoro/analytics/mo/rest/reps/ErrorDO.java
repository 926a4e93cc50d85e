package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.error.MOError;
import java.io.Serializable;
import java.util.List;

/**
 * An error of a REST job, kept with the job: the HTTP status, the MO error, the message and its
 * details.
 */
public class ErrorDO implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The HTTP status code. */
	private int httpStatusCode = 0;

	/** The MO error. */
	private MOError error = MOError.NO_CODE;

	/** The message of the error. */
	private String message;

	/** The details of the error. */
	private List<String> details;

	/** What the user can do about the error. */
	private String remediation;

	/**
	 * Details and remediation stay null with this constructor.
	 */
	public ErrorDO(int httpStatusCode, MOError error, String message) {
		this.httpStatusCode = httpStatusCode;
		this.error = error;
		this.message = message;
	}

	public int getHttpStatusCode() {
		return this.httpStatusCode;
	}

	public void setHttpStatusCode(int httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public MOError getError() {
		return this.error;
	}

	public void setError(MOError error) {
		this.error = error;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getDetails() {
		return this.details;
	}

	public void setDetails(List<String> details) {
		this.details = details;
	}

	public String getRemediation() {
		return this.remediation;
	}

	public void setRemediation(String remediation) {
		this.remediation = remediation;
	}

	/**
	 * Delegates to the three-argument constructor, so the shared fields are set in one place.
	 */
	public ErrorDO(int httpStatusCode, MOError error, String message, List<String> details, String remediation) {
		this(httpStatusCode, error, message);
		this.details = details;
		this.remediation = remediation;
	}

	/**
	 * The code of the MO error.
	 * @return the error code.
	 */
	public int getErrorCode() {
		// A null error, for instance after setError(null), gives the code of NO_CODE instead of a
		// NullPointerException.
		return this.error == null ? MOError.NO_CODE.getCode() : this.error.getCode();
	}

}
