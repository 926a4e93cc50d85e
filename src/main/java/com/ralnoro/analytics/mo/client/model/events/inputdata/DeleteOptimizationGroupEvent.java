/*
 * Event object with the same owner id and id-array members as DeleteInputDataEvent; the only
 * difference is that it passes 56 to MOEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;

public class DeleteOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private int ownerUserId;
	private int[] inputDataIds;

	public DeleteOptimizationGroupEvent()
	{
		super(56);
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
		// Copies a non-null array, so the caller cannot change the event's ids afterwards through
		// its own reference. A null argument is stored as null.
		this.inputDataIds = (inputDataIds != null) ? inputDataIds.clone() : null;
	}
}
