/*
 * Abstract base for events aimed at given users. It records the owner's id and name and a list of
 * user ids to notify, and notifyUserOfEvent checks whether an id is on that list.
 */
package com.ralnoro.analytics.mo.client.model.events;

/**
 * The UserSpecificEventVO is a base encapsulation of any event that requires a response relative to any given user.
 *
 */
public abstract class UserSpecificEventVO extends MOEventVO {
	private static final long serialVersionUID = 1L;

	private int eventOwnerId;
	private String eventOwnerName;
	private int[] userIdsToNotify;
	
	public UserSpecificEventVO() 
	{
		super();
	}

	public UserSpecificEventVO(int eventTypeCode) {
		super(eventTypeCode);
	}

	public int getEventOwnerId() {
		return eventOwnerId;
	}

	public void setEventOwnerId(int eventOwnerId) {
		this.eventOwnerId = eventOwnerId;
	}

	public String getEventOwnerName() {
		return eventOwnerName;
	}

	public void setEventOwnerName(String eventOwnerName) {
		this.eventOwnerName = eventOwnerName;
	}

	public int[] getUserIdsToNotify() {
		return userIdsToNotify;
	}

	public void setUserIdsToNotify(int[] userIdsToNotify) {
		// Stores a copy, so later changes to the caller's array do not change the recipients, and
		// a null argument is kept as null.
		this.userIdsToNotify = userIdsToNotify != null ? userIdsToNotify.clone() : null;
	}
	
	/**
	 * Linear scan that stops at the first match and returns false when the list is null or empty.
	 * For example, with list {3, 7} the id 7 gives true and the id 5 gives false.
	 */
	public boolean notifyUserOfEvent(int userId)
	{
		boolean notify = false;
		
		if (userIdsToNotify == null)
		{
			return notify;
		}
		
		for (int i = 0; i < userIdsToNotify.length; i++)
		{
			if (userId == userIdsToNotify[i])
			{
				notify = true;
				break;
			}
		}
		
		return notify;
	}
}
