package com.ralnoro.ci.services.common.cireport;

import java.io.Serializable;
import java.util.Date;

/**
 * POJO representing concise information on a CI report
 * stored on the server.
 */
public class CIReportConciseVO implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The id holds the repository key from the metadata, and loadReport, deleteReport and
	 * saveReport all look a report up by it.
	 */
	public String id;
	public String name;
	public String type;
	public String templateName;
	public String templateFolderPath;
	public String description;
	public Date dateModified;
	public String whoModified;
	public String folderPath;
	/**
	 * The folder path with a leading slash ensured; saveReport passes it to saveAsReport when the
	 * report is not yet in the repository.
	 */
	public String fullFolderPath;
	public Object icon; 
}
