/*
 * Turns a filter string into either a program name or an owner marker for the getters. At most one
 * of the two is set, and an unrecognized string leaves both null.
 */
package com.ralnoro.analytics.crm.cm.client;

/**
 * The class containing filter options for searching Campaigns
 */
public class CampaignFilter
{
	public final static String FILTER_MINE = "MINE";
	public final static String FILTER_NOT_MINE = "NOT_MINE";
	public final static String FILTER_PROGRAM = "PROGRAM";
	private String _program;
	private String _owner;
	
	/**
	 * Constructor.
	 */
	public CampaignFilter()
	{}

	/**
	 * Constructor.
	 * 
	 * @param filter The filter String
	 */
	public CampaignFilter(String filter)
	{
		if (filter.startsWith(FILTER_PROGRAM))
		{
			// For "PROGRAM:abc" this keeps "abc". With no colon, indexOf returns -1, so the whole
			// string is kept, e.g. "PROGRAM" itself.
			int index = filter.indexOf(":");
			_program = filter.substring(index+1);
		}
		else if (filter.equals(FILTER_MINE))
		{
			_owner = FILTER_MINE;
		}
		else if (filter.equals(FILTER_NOT_MINE))
		{
			_owner = FILTER_NOT_MINE;
		}
	}
	
  public String getProgram()
	{
		return _program;
	}

	public String getOwner()
	{
		return _owner;
	}
}
