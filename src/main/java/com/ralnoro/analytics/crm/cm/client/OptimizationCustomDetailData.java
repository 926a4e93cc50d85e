/*
 * Holds the result of a custom detail query: campaign and communication totals plus one list of
 * custom details and one of detail tags. The getters hand out the stored lists themselves, so
 * callers can fill them in place.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptimizationCustomDetailData implements Serializable{
	/*
	 * Constants indicating how much custom detail information
	 * to return when querying Custom Details
	 */
	public static final int CUSTOM_DETAILS = 0;
	public static final int CUSTOM_DETAIL_TAGS = 1;
	public static final int CUSTOM_DETAILS_AND_TAGS = 2;
	
	
	/**
	 * Both totals start at zero until set.
	 */
	private int totalCampaigns = 0;
	private int totalComms = 0;
	
	/**
	 * Both lists start empty rather than null, so the getters return a usable list until a setter
	 * replaces it; passing null to a setter makes the matching getter return null.
	 */
	private List<OptimizationCustomDetailTagDO> tags = new ArrayList<OptimizationCustomDetailTagDO>();
	private List<OptimizationCustomDetailDO> details = new ArrayList<OptimizationCustomDetailDO>();

	

	public OptimizationCustomDetailData() {
		super();
	}	
	
	
	public int getTotalCampaigns() {
		return totalCampaigns;
	}


	public void setTotalCampaigns(int totalCampaigns) {
		this.totalCampaigns = totalCampaigns;
	}


	public int getTotalComms() {
		return totalComms;
	}


	public void setTotalComms(int totalComms) {
		this.totalComms = totalComms;
	}

	public List<OptimizationCustomDetailDO> getDetails() {
		return details;
	}

	public void setDetails(List<OptimizationCustomDetailDO> details) {
		this.details = details;
	}

	public List<OptimizationCustomDetailTagDO> getTags() {
		return tags;
	}

	public void setTags(List<OptimizationCustomDetailTagDO> tags) {
		this.tags = tags;
	}
}
