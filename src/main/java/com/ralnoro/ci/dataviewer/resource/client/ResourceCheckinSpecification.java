package com.ralnoro.ci.dataviewer.resource.client;

import java.io.Serializable;

/**
 * How new contents are checked in to a file resource: the comments of the new version.
 */
public class ResourceCheckinSpecification implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set.
	 */
	private String comments;

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}
}
