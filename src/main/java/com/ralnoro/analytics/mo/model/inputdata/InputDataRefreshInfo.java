package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * This class represents information about a refresh.
 */
public class InputDataRefreshInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set.
	 */
	private int inputDataId;
	private String inputDataName;

	/**
	 * Null until set. A null value here means no refresh has started, and both checks below rely
	 * on that.
	 */
	private java.sql.Timestamp refreshStarted;
	private java.sql.Timestamp refreshCompleted;

	public int getInputDataId()
	{
		return inputDataId;
	}
	public void setInputDataId(int inputDataId)
	{
		this.inputDataId = inputDataId;
	}
	public String getInputDataName()
	{
		return inputDataName;
	}
	public void setInputDataName(String inputDataName)
	{
		this.inputDataName = inputDataName;
	}
	public java.sql.Timestamp getRefreshStarted()
	{
		return refreshStarted;
	}
	public void setRefreshStarted(java.sql.Timestamp refreshStarted)
	{
		this.refreshStarted = refreshStarted;
	}
	public java.sql.Timestamp getRefreshCompleted()
	{
		return refreshCompleted;
	}
	public void setRefreshCompleted(java.sql.Timestamp refreshCompleted)
	{
		this.refreshCompleted = refreshCompleted;
	}
	
	//	Returns true if a refresh of the input table is currently in progress
	public boolean isRefreshInProgress()
	{
		// if a refresh has not yet started or the last refresh has completed
		// then a refresh is not in progress
		if (refreshStarted == null)
		{
			return false;
		}
		else if (refreshCompleted == null || (refreshCompleted.before(refreshStarted)))
		{
			// A completion time earlier than the start time belongs to an older refresh. Example:
			// started 10:05, completed 10:00, so a refresh is still running.
			return true;
		}
		return false;
	}

	//	Returns true if timestamp is before the refreshStarted timestamp
	public boolean isTimestampBeforeRefreshStarted(java.sql.Timestamp timestamp)
	{
		// if the refreshStarted date is not set
		// then treat as if the timestamp is not before 
		if (refreshStarted == null)
		{
			return false;
		}
		else if ((timestamp.before(refreshStarted)))
		{
			return true;
		}
		return false;
	}
}
