package com.ralnoro.bicommon.alerting.report;

/**
 * Enumerate types and link the various values that represent a single change type.
 */
public enum ReportChangeType {
	/**
	 * The arguments are (tag, eventName, alertName). For every constant the tag equals the event
	 * name, and the alert name adds the "VisualAnalytics." prefix.
	 */
	save 		("SAS.Content.Changed",		"SAS.Content.Changed", 		"VisualAnalytics.SAS.Content.Changed"),
	create	("SAS.Content.Created",		"SAS.Content.Created", 		"VisualAnalytics.SAS.Content.Created"),
	move 		("SAS.Content.Moved",		"SAS.Content.Moved", 			"VisualAnalytics.SAS.Content.Moved"),
	delete 	("SAS.Content.Deleted",		"SAS.Content.Deleted", 		"VisualAnalytics.SAS.Content.Deleted"),
	comment ("SAS.CommentAdded",		"SAS.CommentAdded",				"VisualAnalytics.SAS.CommentAdded"),
	renamed	("SAS.Content.Renamed",		"SAS.Content.Renamed",		"VisualAnalytics.SAS.Content.Renamed");
	
	/* The tag is what is used in the target URL action */
	private String _tag;
	/* The name given to alerts for this change */
	private String _alertName;
	/* The event name of alerts for this change */
	private String _eventName;

	public String getTag() {
		return _tag;
	}

	public String getAlertName()	{
		return _alertName;
	}

	public String getEventName() {
		return _eventName;
	}
	ReportChangeType(String tag, String eventName, String alertName)
    {
		_tag = tag;
		_alertName = alertName;
		_eventName = eventName;
    }

	/**
	 * Gives the tags separated by spaces in declaration order, for example "SAS.Content.Changed
	 * SAS.Content.Created ...", with the trailing space trimmed.
	 */
	public static String list()
	{
        StringBuilder sb = new StringBuilder();
		for(ReportChangeType action : values())
		{
			sb.append(action._tag);
			sb.append(' ');					
		}
		return sb.toString().trim();
	}
	
	/**
	 * @param tag
	 * @return null if no match, ReportChangeType if there is
	 */
	public static ReportChangeType lookup(String tag)
	{
		// A linear, case-sensitive scan. A null tag matches nothing and returns null.
		for(ReportChangeType change : values())
		{
			if (change._tag.equals(tag))
				return change;
		}
		return null;
	}

	/**
	 * @param o
	 * @return null if no match, ReportChangeType if there is
	 */
	public static ReportChangeType lookup(Object o)
	{
		// Only a String equal to a tag matches; any other type, or null, returns null.
		for(ReportChangeType change : values())
		{
			if (change._tag.equals(o))
				return change;
		}
		return null;
	}

	/**
	 * Must exact match on the value to find.
	 * @param tag
	 * @return null if no match, ReportChangeType if there is
	 */
	public static ReportChangeType lookupEventName(String tag)
	{
		// A null or unknown event name returns null, and callers must handle that.
		for(ReportChangeType change : values())
		{
			if (change._eventName.equals(tag))
				return change;
		}
		return null;
	}


	/**
	 * Must exact match on the value to find.
	 * @param tag
	 * @return null if no match, ReportChangeType if there is
	 */
	public static ReportChangeType lookupAlertName(String tag)
	{
		for(ReportChangeType change : values())
		{
			if (change._alertName.equals(tag))
				return change;
		}
		return null;
	}
	
}
