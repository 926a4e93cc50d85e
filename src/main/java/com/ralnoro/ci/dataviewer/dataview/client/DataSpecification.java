package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * Base of the requests for the data of a data file: an optional WHERE expression that selects the rows.
 */
public class DataSpecification implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null by default, so a new specification selects every row.
	 */
	private String query;

	/**
	 * The WHERE expression without the keyword, or null for every row.
	 */
	public String getQuery()
	{
		return query;
	}

	public void setQuery(String query)
	{
		this.query = query;
	}
}
