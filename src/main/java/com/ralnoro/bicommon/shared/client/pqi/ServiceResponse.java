package com.ralnoro.bicommon.shared.client.pqi;

import java.io.Serializable;

import com.ralnoro.bicommon.shared.client.pqi.dto.IServiceWrapperDto;

/**
 * The answer of the pluggable query interface to a {@link ServiceQuery}: the service's result, with its data
 * definitions and any error.
 */
public class ServiceResponse implements Serializable {
	/**
	 * Kept at 1, so a response serialized by an earlier shape of this class still reads back.
	 */
	private static final long serialVersionUID = 1L;
	private IServiceWrapperDto serverWrapperDto;
	private String errorMessage;

	/**
	 * Leaves both the result and the error message null.
	 */
	public ServiceResponse() {
	}

	/**
	 * Leaves the error message null; the wrapper is held as given.
	 */
	public ServiceResponse(IServiceWrapperDto serverWrapperDto) {
		this.serverWrapperDto = serverWrapperDto;
	}

	public IServiceWrapperDto getServerWrapperDto() {
		return serverWrapperDto;
	}

	public void setServerWrapperDto(IServiceWrapperDto serverWrapperDto) {
		this.serverWrapperDto = serverWrapperDto;
	}

	/** The reason the service gave no result, or null. */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
