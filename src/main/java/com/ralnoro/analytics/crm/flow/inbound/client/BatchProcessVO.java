/*
 * Value form of BatchProcessDO, adding nothing to the inherited batch fields.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

public class BatchProcessVO extends BaseBatchJobVO {

	private static final long serialVersionUID = 1L;
}
