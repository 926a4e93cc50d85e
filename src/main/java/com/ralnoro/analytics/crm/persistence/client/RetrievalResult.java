/*
 * Pairs a list of retrieved data objects with the problem report produced while retrieving them.
 * The constructor stores both references exactly as passed, and the getters return those same
 * references. Either may therefore be null, and changes to the list are visible through this
 * result.
 */
package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;

import java.io.Serializable;
import java.util.List;

public class RetrievalResult<T extends BaseDO> implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<T> _retrievedObjects;
	private ProblemReport _problemReport;
	
	public RetrievalResult( List<T> retrievedObjects, ProblemReport problemReport )
	{
		_retrievedObjects = retrievedObjects;
		_problemReport = problemReport;
	}

	/**
	 * @return the retrievedObjects
	 */
	public List<T> getRetrievedObjects()
	{
		return _retrievedObjects;
	}

	/**
	 * @return the problemReport
	 */
	public ProblemReport getProblemReport()
	{
		return _problemReport;
	}	
}
