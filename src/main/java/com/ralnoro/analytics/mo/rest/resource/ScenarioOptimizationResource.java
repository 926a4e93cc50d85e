/*
 * Resource contract that combines ResourceBase with JobsInterface and adds a delete addressed by
 * path parameters.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;

public interface ScenarioOptimizationResource extends ResourceBase, JobsInterface {
	public ResponseBase delete(Object... pathParams) throws MOException;
}
