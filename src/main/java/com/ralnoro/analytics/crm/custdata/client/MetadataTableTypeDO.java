package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A type of metadata table that can be created for a library: the name passed to
 * createMetadataTables and a description to show.
 */
public class MetadataTableTypeDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private String _description;

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}
}
