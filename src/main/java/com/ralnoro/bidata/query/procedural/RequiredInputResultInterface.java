package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.result.InternalResultInterface;

/**
 * Interface used for Query Properties that require a Result from
 * another Query to execute.
 */
public interface RequiredInputResultInterface {
	
	/**
	 * Returns the Identifier of the ResultCacheItem that is required as input.
	 * 
	 * @return The identifier of the required result.
	 */
	public String getRequiredInputResultIdentifier();
	
	/**
	 * Sets the result item that is an input to the QueryProperties.
	 * 
	 * @param requiredInputResult The InternalResultInterface of the
	 * requiredResult.
	 */
	public void setRequiredInputResult(InternalResultInterface requiredInputResult);

}
