package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseVO;

import java.util.List;

/**
 * A treatment campaignSet plus all member and referencing
 * campaigns.
 *
 */
public class TreatmentCampaignSetBundleVO extends BaseVO {

	/**
	 * The bundle is a plain serializable container with public fields.
	 */
	private static final long serialVersionUID = 1L;
	
	public TreatmentCampaignSetVO treatmentCampaignSet;
	/**
	 * Member (or completing) campaigns that aren't deleted.
	 */
	public List<CampaignConciseVO> memberCampaigns;
	/**
	 * Those campaigns which reference this ts (which is probably also in memberCampaigns)
	 */
	public List<CampaignConciseVO> referencingCampaigns;
}
