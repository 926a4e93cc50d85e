package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * 
 * This is the contract for configuring the request
 * to MOMA to register optimization input data.
 * 
 */
public interface ICreateInputDataRequest extends Serializable {

	/**
	 * Return the identifier supplied by client for opt group.  Equivalent to
	 * scenario identifier.
	 */
	String getOptimizationGroupId();
	
	/**
	 * Return the name of the optimization group.  Equivalent to 
	 * campaign group name.
	 */
	String getOptimizationGroupName();
	
	/**
	 * Return the description of the optimization group supplied by
	 * client.
	 * @return the description
	 */
	String getOptimizationGroupDescription();

	/**
	 * Return the id of the business context associated with this 
	 * optimization group.
	 */
	String getBusinessContextId();
	
	/**
	 * Return the subject to be placed in the notification sent
	 * by MOMA.
	 */
	String getSubject();
	
	/**
	 * Return the MOMA input data object that describes the table references
	 * submitted for this optimization request.
	 */
	MOMAInputData getMOMAInputData();
}
