/*
 * Read side of a service response: a result code, a last-modified string, error text, and status
 * checks.
 */
package com.ralnoro.analytics.mo.rest.resource;

public interface ResponseBase {
	public ResourceBase.ServiceResult getServiceResult();
	public String getLastModified();
	public void setLastModified(String lastModified);
	public String getErrorMessage();
	public boolean isOK();
	public boolean isNotFound();
	public boolean isBadRequest();
}
