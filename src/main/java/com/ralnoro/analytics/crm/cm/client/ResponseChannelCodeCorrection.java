/*
 * Records one problem found with a response channel code: the names of this response and another
 * response, the channel code, the response channel code, an error type and whether the code was
 * blanked. The error type is one of the ERROR_ strings, and defaults to ERROR_NONE. The class
 * implements Serializable, and its fields are set either all at once through the six-argument
 * constructor or one at a time through the setters.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;

public class ResponseChannelCodeCorrection implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Error types are readable strings rather than numbers; ERROR_NONE is the default value of
	 * _errorType.
	 */
	static public final String ERROR_NONE = "no error";
	static public final String ERROR_DUPLICATE_CODE_THIS_RESPONSE = "duplicate code this response";
	static public final String ERROR_DUPLICATE_CODE_CHANNEL_CODE = "duplicate code channel code pair";
	static public final String ERROR_BLANK_CHANNEL_CODE = "blank channel code";
	

	String _thisResponseName = null;
	String _otherResponseName = null;
	String _channelCode = null;
	String _responseChannelCode = null;

	/**
	 * The error type of this correction, one of the ERROR_ values.
	 */
	public String _errorType = ERROR_NONE;
	/**
	 * False unless set by the constructor or setBlanked.
	 */
	boolean _blanked = false;

	public ResponseChannelCodeCorrection() {
		super();
	}

	/**
	 * Stores all six values as given; the error type is not checked against the ERROR_ constants.
	 */
	public ResponseChannelCodeCorrection(String thisResponseName,
			String otherResponseName, String channelCode,
			String responseChannelCode, String errorType, boolean blanked) {
		super();
		this._thisResponseName = thisResponseName;
		this._otherResponseName = otherResponseName;
		this._channelCode = channelCode;
		this._responseChannelCode = responseChannelCode;
		_errorType = errorType;
		this._blanked = blanked;
	}

	public void setThisResponseName(String thisResponseName) {
		this._thisResponseName = thisResponseName;
	}

	public String getThisResponseName() {
		return _thisResponseName;
	}

	public void setOtherResponseName(String otherResponseName) {
		this._otherResponseName = otherResponseName;
	}

	public String getOtherResponseName() {
		return _otherResponseName;
	}

	public void setChannelCode(String channelCode) {
		this._channelCode = channelCode;
	}

	public String getChannelCode() {
		return _channelCode;
	}

	public void setResponseChannelCode(String responseChannelCode) {
		this._responseChannelCode = responseChannelCode;
	}

	public String getResponseChannelCode() {
		return _responseChannelCode;
	}

	public void setBlanked(boolean blanked) {
		this._blanked = blanked;
	}

	public boolean isBlanked() {
		return _blanked;
	}

	/**
	 * Accepts any string, not only the ERROR_ constants.
	 */
	public void setErrorType(String errorType) {
		_errorType = errorType;
	}

	public String getErrorType() {
		return _errorType;
	}

}
