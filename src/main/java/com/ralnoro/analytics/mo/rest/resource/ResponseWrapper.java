/*
 * Response that pairs one rep of type T, which may be null on failure paths, with the status and
 * error message held by ResponseWrapperBase; the resource layer returns it from single-object
 * reads and writes.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.rest.reps.RepBase;

/**
 * Used to return rep and a status flag
 *
 * @param <T>
 */
public class ResponseWrapper<T extends RepBase> extends ResponseWrapperBase {
	private T responseRep;

	public ResponseWrapper() {
	}

	public ResponseWrapper(T responseRep, ResourceBase.ServiceResult serviceResult) {
		// The two-argument form leaves the error message null; failure paths in ResourceBaseImpl
		// use the three-argument form to pass one.
		this(responseRep, serviceResult, null);
	}

	public ResponseWrapper(T responseRep, ResourceBase.ServiceResult serviceResult, String errorMessage) {
		super(serviceResult, errorMessage);
		this.responseRep = responseRep;
	}

	public T getResponseRep() { return responseRep; }
}
