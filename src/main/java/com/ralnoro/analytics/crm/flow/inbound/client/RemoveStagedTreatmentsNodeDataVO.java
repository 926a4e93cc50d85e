/*
 * Declares no fields of its own; the subject ID, subject variables and reply-node flag come from
 * its base.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

public class RemoveStagedTreatmentsNodeDataVO extends BaseStagedTreatmentsNodeDataVO
{

	private static final long serialVersionUID = 1L;

}
