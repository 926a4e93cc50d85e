package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Defines the options and settings for writing SAS code to a file
 */
@SuppressWarnings("serial")
public class ExportCodeOptions implements Serializable
{
	/** True if code export enabled */
	private boolean m_exportEnabled;
	/** The output file for the code */
	private String m_file;
	/** True if the output should be appended to the file */
	private boolean m_appendEnabled;

	/**
	 * A new instance has export disabled, since boolean fields start false.
	 */
	public boolean isExportEnabled()
	{
		return m_exportEnabled;
	}

	public void setExportEnabled(boolean exportEnabled)
	{
		m_exportEnabled = exportEnabled;
	}

	public String getFile()
	{
		return m_file;
	}

	/**
	 * Stored as given; no path check is made here.
	 */
	public void setFile(String file)
	{
		m_file = file;
	}

	/**
	 * Only meaningful when export is enabled; false by default, so output replaces rather than
	 * appends unless set.
	 */
	public boolean isAppendEnabled()
	{
		return m_appendEnabled;
	}

	public void setAppendEnabled(boolean appendEnabled)
	{
		m_appendEnabled = appendEnabled;
	}
}
