package com.ralnoro.ci.dataviewer.dataview.client;

import com.ralnoro.ci.dataviewer.common.client.AbstractCheckedException;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           Checked Exception Class for use in the data view package.
 *           </p>
 * 
 */
public class DataViewException extends AbstractCheckedException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown for data view failures; a SAS session that is no longer valid is reported with
	 * InvalidSasSessionException instead.
	 */
	public DataViewException(String message)
	{
		super(message);
	}

	public DataViewException(String message, Throwable t)
	{
		super(message, t);
	}
}
