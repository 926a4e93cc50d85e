package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * A log kept for a task: its id, name and content, and the time it was taken.
 */
public class LogDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private final String _id;
	private final String _name;
	private final String _content;
	private final Date _timestamp;

	public LogDO(String id, String name, String content)
	{
		_id = id;
		_name = name;
		_content = content;
		// Set once, when the object is built; there is no setter for it.
		_timestamp = new Date();
	}

	public String getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	public String getContent()
	{
		return _content;
	}

	public Date getTimestamp()
	{
		// Returns the stored Date itself rather than a copy.
		return _timestamp;
	}
}
