/*
 * Batch process settings that convert to a new BatchProcessVO and update from one, using only the
 * five BaseBatchJobDO fields.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

public class BatchProcessDO extends BaseBatchJobDO {

	private static final long serialVersionUID = 1L;
	
	public BatchProcessDO() {
	}
		
	public BatchProcessVO toBatchProcessVO() {
		
		BatchProcessVO vo = new BatchProcessVO();
		updateBaseBatchJobVO(vo);
		return vo;
	}

	public void updateBatchProcessDO(BatchProcessVO vo) {
		updateBaseBatchJobDO(vo);
	}
}
