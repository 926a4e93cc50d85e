package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 * Represents concise info on a campaignSet. It is similar to
 * {@link CampaignSet}, but is not properly part of the
 * campaignSet object model.
 *
 */
public class TreatmentCampaignSetConciseVO extends LockableVO {

	private static final long serialVersionUID = 2L;

	/**
	 * Package-private with no public access; it is not set anywhere in this class.
	 */
	boolean generateDynamicClass;

	public FolderVO folder;

	public boolean markedForDeployment;

	/**
	 * Returns whether this object has attachments.
	 */
	public boolean	attachments;

	{
		// The instance initializer tags every instance with this type key, and it runs before any
		// constructor body.
		objectType = "treatmentCampaignSet";
	}
}
