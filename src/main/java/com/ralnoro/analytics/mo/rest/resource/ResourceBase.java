package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.reps.RepBase;

/**
 * Interface with common methods needed by all Marketing Optimization REST resources.
 *
 */
public interface ResourceBase {

	// Commonly used service call return values.
	public static final ServiceResult OK = ServiceResult.OK;
	public static final ServiceResult NOT_FOUND = ServiceResult.NOT_FOUND;
	public static final ServiceResult BAD_REQUEST = ServiceResult.BAD_REQUEST;
	public static final ServiceResult SERVER_ERROR = ServiceResult.SERVER_ERROR;
	public static final ServiceResult FORBIDDEN = ServiceResult.FORBIDDEN;
	public static final ServiceResult CONFLICT = ServiceResult.CONFLICT;
	public static final ServiceResult NOT_IMPLEMENTED = ServiceResult.NOT_IMPLEMENTED;

	/**
	 * Different possible HTTP results of service methods.
	 */
	public enum ServiceResult { 
		/** The operation succeeded (Maps to a 200 response) */
		OK, 
		
		/** The requested resource was not found (maps to 404 response) */
		NOT_FOUND, 
		
		/** Internal server error (maps to 500 response) */
		SERVER_ERROR, 
		
		/** The request had a bad format. */ 
		BAD_REQUEST, 
		
		/** Access Forbidden */
		FORBIDDEN,
		
		/** Method not implemented. */
		NOT_IMPLEMENTED,
		
		/** Conflict */
		CONFLICT,
		};

	/**
	 * Performs a query for the given Object representation and returns a collection of Object
	 * representations that match the given query options.
	 * 
	 * @param queryOptions Contains query options for sorting (if supported), paging (if supported), and field selection (if supported)
	 * @param pathIndices The Object identifier(s)
	 * @return a CollectionResponseWrapper that contains a collection of Reps as well as paging support info
	 * @throws MOException for unexpected errors and invalid inputs
	 */
	public <T extends RepBase, V> CollectionResponseWrapper<T> getResourceCollection(MOQueryOptions<T> queryOptions,
			Object... pathIndices) throws MOException;

    /**
     * Performs a query for the given Object representation.
     * 
     * @param type The base type of the requested data transfer object; used for search and request handler lookup purposes.
     * @param pathIndices The Object identifier(s)
     * @return a Response object that contains the requested Object representation.
     * @throws MOException for unexpected errors and invalid inputs
     */
	public <T extends RepBase, V> ResponseWrapper<T> getResource(Class<T> type, Object... pathIndices)
			throws MOException;

	/**
	 * Creates a new Object representation as the result of the request.
	 * 
	 * @param type The base type of the requested data transfer object; used for search and request handler lookup 
	 * purposes.
	 * @param args Used to hold parameters required for create execution.
	 * @return a Response object that contains an Object representation.
	 * @throws MOException
	 */
	public <T extends RepBase, V> ResponseWrapper<T> create(Class<T> type, Object... args) throws MOException;

	/**
	 * Deletes an Object representation.
	 * 
	 * @param type The base type of the requested data transfer object; used for search and request handler lookup purposes.
	 * @param pathIndices The Object identifier(s)
	 * @return a Response object for the delete request.
	 * @throws MOException
	 */
	public <T extends RepBase, V> ResponseWrapper<T> delete(final Class<T> type, Object... pathIndices) throws MOException;

	/**
	 * Updates an Object representation as the result of the request.
	 * 
     * @param type The base type of the requested data transfer object; used for search and request handler lookup purposes.
	 * @param rep  The Object representation to update.
	 * @return a Response object that contains an updated Object representation.
	 * @throws MOException
	 */
	public <T extends RepBase, V> ResponseWrapper<T> update(Class<T> type, T rep) throws MOException;

}
