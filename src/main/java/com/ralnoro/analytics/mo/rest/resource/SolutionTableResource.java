/*
 * Declares a solution-table resource that can also run jobs, and returns a table's JSON file
 * contents as a string.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;

public interface SolutionTableResource extends ResourceBase, JobsInterface {

	GenericResponseWrapper<String> getJsonFileContents(QueryOptions queryOptions, Object... pathIndices) throws MOException;

}
