/*
 * Holds the outcome of a stored process call in plain fields: an id, the process name, an
 * execution status and a validation status, messages, a result object of any type and the raw
 * name/value map. It does no parsing itself. Its getters and setters pass references straight
 * through, so lists and maps set here stay shared with the caller.
 */
package com.ralnoro.analytics.mo.model.storedprocess;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data object containing the parsed values of a storedprocess return value.
 */
public class StoredProcessReturnValueDO implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id;

	private String storedProcessName = "";

	/**
	 * Defaults to SUCCESS, with NO_ERRORS_OR_WARNINGS below, so an object never given a status
	 * reads as a clean run; id defaults to 0.
	 */
	private StoredProcessExecutionStatus executionStatus = StoredProcessExecutionStatus.SUCCESS;

	private StoredProcessValidationStatus validationStatus = StoredProcessValidationStatus.NO_ERRORS_OR_WARNINGS;

	private List<String> messages;

	/**
	 * Serializing this object succeeds only if the value stored here, the messages and the map
	 * contents are serializable at runtime.
	 */
	private Object resultObject;

	private Map<String, Object> nameValuesMap;

	public int getId()
	{
		return id;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	public StoredProcessExecutionStatus getExecutionStatus()
	{
		return executionStatus;
	}

	public void setExecutionStatus( StoredProcessExecutionStatus executionStatus )
	{
		this.executionStatus = executionStatus;
	}

	public List<String> getMessages()
	{
		return messages;
	}

	public void setMessages( List<String> messages )
	{
		this.messages = messages;
	}

	public StoredProcessValidationStatus getValidationStatus()
	{
		return validationStatus;
	}

	public void setValidationStatus( StoredProcessValidationStatus validationStatus )
	{
		this.validationStatus = validationStatus;
	}

	public String getStoredProcessName()
	{
		return storedProcessName;
	}

	public void setStoredProcessName( String storedProcessName )
	{
		this.storedProcessName = storedProcessName;
	}

	public Object getResultObject()
	{
		return resultObject;
	}

	public void setResultObject( Object resultObject )
	{
		this.resultObject = resultObject;
	}

	/**
	 * @return the nameValuesMap
	 */
	public Map<String, Object> getNameValuesMap()
	{
		return nameValuesMap;
	}

	/**
	 * @param nameValuesMap the nameValuesMap to set
	 */
	public void setNameValuesMap( Map<String, Object> nameValuesMap )
	{
		this.nameValuesMap = nameValuesMap;
	}

}
