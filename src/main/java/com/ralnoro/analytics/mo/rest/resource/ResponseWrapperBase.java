/*
 * Holds the ServiceResult, an optional error message and a last-modified string for a response.
 * The status checks compare the stored result with one constant each via equals. The result and
 * message are fixed at construction, while lastModified starts as "0" until a caller sets it.
 */
package com.ralnoro.analytics.mo.rest.resource;

public class ResponseWrapperBase implements ResponseBase {
	private ResourceBase.ServiceResult serviceResult = ResourceBase.ServiceResult.OK;
	private String lastModified = "0";
	private String errorMessage;

	public ResponseWrapperBase() {
		this(null);
	}

	public ResponseWrapperBase(ResourceBase.ServiceResult serviceResult) {
		this(serviceResult, null);
	}

	public ResponseWrapperBase(ResourceBase.ServiceResult serviceResult, String errorMessage) {
		this.serviceResult = serviceResult;
		this.errorMessage = errorMessage;
	}

	@Override
	public ResourceBase.ServiceResult getServiceResult() { return serviceResult; }

	@Override
	public String getLastModified() { return lastModified; }

	@Override
	public void setLastModified(String lastModified) { this.lastModified = lastModified; }

	@Override
	public String getErrorMessage() { return errorMessage; }
	
	@Override
	public boolean isOK() { return serviceResult.equals(ResourceBase.ServiceResult.OK); }

	@Override
	public boolean isNotFound() { return serviceResult.equals(ResourceBase.ServiceResult.NOT_FOUND); }

	@Override
	public boolean isBadRequest() { return serviceResult.equals(ResourceBase.ServiceResult.BAD_REQUEST); }
}
