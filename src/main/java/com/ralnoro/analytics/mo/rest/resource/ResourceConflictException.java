/*
 * Checked MOException that lets a write hook report a non-success outcome together with an
 * optional data object. The result defaults to CONFLICT unless the three-argument constructor sets
 * another one; ResourceBaseImpl turns the data object into a rep and returns it in a response
 * instead of throwing.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;

public class ResourceConflictException extends MOException {
	private static final long serialVersionUID = 1L;
	private ResourceBase.ServiceResult result = ResourceBase.ServiceResult.CONFLICT;
	private Object dataDO;

	public <V> ResourceConflictException(String message) {
		super(message);
		this.dataDO = null;
	}

	public <V> ResourceConflictException(V dataDO, String message) {
		super(message);
		this.dataDO = dataDO;
	}

	public <V> ResourceConflictException(V dataDO, ResourceBase.ServiceResult result, String message) {
		super(message);
		this.dataDO = dataDO;
		this.result = result;
	}

	public ResourceBase.ServiceResult getResult() { return result; }

	/**
	 * The cast is unchecked, so a V that does not match the stored object fails only where the
	 * caller uses the value.
	 */
	@SuppressWarnings("unchecked")
	public <V> V getDataDO() { return (V) dataDO; }
}
