/*
 * Extends a treatment reference with the values assigned to it: prompt values, target delivery
 * start and end times, a score and an eligibility. Each of these fields starts null.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

public class TreatmentAssignmentVO extends TreatmentReferenceVO

{
	private static final long serialVersionUID = 1L;

	public List<PromptValueVO> promptValues;
	public TreatmentTargetDeliveryTimeVO targetDeliveryStartTime;
	public TreatmentTargetDeliveryTimeVO targetDeliveryEndTime;
	public TreatmentScoreVO score;
	public TreatmentEligibilityVO eligibility;

}
