/*
 * Combines ResourceBase and JobsInterface and adds a delete keyed by path indices.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;

public interface InputDataUploadResource extends ResourceBase, JobsInterface{

	public ResponseBase delete(Object... pathIndices) throws MOException;
}
