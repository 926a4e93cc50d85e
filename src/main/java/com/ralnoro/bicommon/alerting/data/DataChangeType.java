package com.ralnoro.bicommon.alerting.data;

/**
 * This enum is the set of the different data change events that are supported in the UI and
 * registered as alert types as their equivalent AlertDefinitions. We have a 'tag' used to
 * interface to the UI system in a generic way. There is the
 * registered name of the event as well as the registered name of the alert.
 * <p>They are stored as:
 * <p>[UI tag, event name, alert name]
 * <p> and are pared at enum creation time.
 */
public enum DataChangeType {
	/**
	 * Argument order is tag, event name, alert name, matching the constructor; swapping the last
	 * two would break the event and alert lookups.
	 */
	metric ("metric", "VisualAnalytics.Metric.Event", "VisualAnalytics.Metric.Alert"),
	;
	/** When using UI strings this is the textual enum string used by the UI to fetch the translated string value. */
	private String _tag;
	/** Registered name of the alert definition. */
	private String _alertName;
	/** Registered name of the event. */
	private String _eventName;
	
	/** This returns the UI tag used to generically identify this data change type.
	 * @return
	 */
	public String getTag() {
		return _tag;
	}
	/** This returns the Key used to locate the registered Alert Definition for the data value
	 * change.
	 * @return
	 */
	public String getAlertName() {
		return _alertName;
	}
	/** This returns the event name registered with the Alert Definition for the data value
	 * change.
	 * @return
	 */
	public String getEventName() {
		return _eventName;
	}
	
	/**
	 * The constructor takes the event name before the alert name, which is the reverse of the
	 * field declaration order.
	 */
	DataChangeType(String tag, String eventName, String alertName) {
		_tag = tag;
		_alertName = alertName;
		_eventName = eventName;
	}
	
	/**
	 * This method builds a string of all the data change type tags used in this class
	 * for the UI code to use, separated by spaces.
	 * 
	 * @return String
	 */
	public static String list() {
		// Tags are joined with single spaces, and the trailing space is removed by trim, so one
		// constant gives "metric".
		StringBuilder sb = new StringBuilder();
		for (final DataChangeType action : values()) {
			sb.append(action._tag);
			sb.append(' ');
		}
		return sb.toString().trim();
	}
	/**
	 * This returns a DataChangeType indexed using enum tag. This allows the look up from the
	 * string to the internally converted object.
	 * @param tag
	 * @return
	 */
	public static DataChangeType lookup( final String tag ) {
		// Returns null for an unknown tag; a null tag also gives null, because the call is made on
		// the stored tag.
		for (final DataChangeType change : values() ) {
			if( change._tag.equals(tag) ) {
				return change;
			}
		}
		return null;
	}
	/**
	 * This returns a DataChangeType indexed using the name of the event used by the alerting framework.
	 * This is used to convert the string event back to the internal enum type for that event. 
	 * @param eventName
	 * @return
	 */
	public static DataChangeType lookupEventName( final String eventName ) {
		// Linear scan over the constants; null or an unmatched event name returns null rather than
		// throwing.
		for (final DataChangeType change : values() ) {
			if( change._eventName.equals(eventName) ) {
				return change;
			}
		}
		return null;
	}
	/**
	 * This returns a DataChangeType indexed using the name of the alert. This allows 
	 * the look up from the string to the internally converted object.
	 * @param alertName
	 * @return
	 */
	public static DataChangeType lookupAlertName( final String alertName ) {
		// Same matching rule as the other lookups: an exact, case-sensitive match on the alert
		// name, or null.
		for (final DataChangeType change : values() ) {
			if( change._alertName.equals(alertName) ) {
				return change;
			}
		}
		return null;
	}
}
