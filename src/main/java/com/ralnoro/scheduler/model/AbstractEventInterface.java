package com.ralnoro.scheduler.model;

public interface AbstractEventInterface {

	/**
	 * Property keys under which an event, its scheduler and its info object are stored in an event
	 * list.
	 */
	public static final String EventListPropertyName_Event = "eventObject";
	public static final String EventListPropertyName_Scheduler = "schObject";
	public static final String EventListPropertyName_Info = "infoObject";

	/**
	 * display string for the event.
	 * 
	 * @return a string representing the event 
	 */
	public String toString();

	/**
	 * Implementations may return null, as AbstractEventInfo does.
	 */
	public String generateXML();

	public String generateXML(boolean multilineOutput);

	public boolean setDescription(String description);

	public String getDescription();
}
