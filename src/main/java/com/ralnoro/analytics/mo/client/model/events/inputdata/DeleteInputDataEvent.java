/*
 * Event object naming an owner user id and a set of input-data ids, both assigned after the
 * constructor passes 42 to MOEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;

public class DeleteInputDataEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private int ownerUserId;
	private int[] inputDataIds;

	public DeleteInputDataEvent()
	{
		super(42);
	}

	public int getOwnerUserId()
	{
		return ownerUserId;
	}

	public void setOwnerUserId(int ownerUserId)
	{
		this.ownerUserId = ownerUserId;
	}

	public int[] getInputDataIds()
	{
		return inputDataIds;
	}

	public void setInputDataIds(int[] inputDataIds)
	{
		// Keeps a copy of the array, so later edits to the caller's array leave the event
		// unchanged; null stays null. The getter hands back the stored array itself.
		this.inputDataIds = (inputDataIds != null) ? inputDataIds.clone() : null;
	}
}
