package com.ralnoro.ci.dataviewer.resource.client;

import java.io.Serializable;

/**
 * A file resource: its path and, for a versioned file, its version.
 */
public class Resource implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String path;
	/**
	 * Null for a file that has no versions.
	 */
	private String version;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}
}
