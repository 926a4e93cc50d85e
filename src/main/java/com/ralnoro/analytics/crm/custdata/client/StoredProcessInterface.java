package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.io.Serializable;

/**
 * Provides any methods necessary to run a SAS Stored Process on a remote
 * server.
 * 
 */
public interface StoredProcessInterface extends Serializable {
	/**
	 * All state is reached through these accessors, and execute runs the stored process.
	 */
	Object getData();

	public void setData(Object data);

	public boolean isSasLog();

	public void setIsSasLog(boolean sasLog);

	public boolean isSynchronous();

	public void setIsSynchronous(boolean sync);
	
	public void execute() throws ApplicationException;
	
	public void setIWorkspace(Object obj);
}
