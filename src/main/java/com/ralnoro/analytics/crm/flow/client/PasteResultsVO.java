/*
 * Transfer form of a paste outcome, filled by PasteResults.toPasteResultsVO. Either list is null
 * when the matching source list was null.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class PasteResultsVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	public List<LinkedNodeVO> linkedNodes;
	public List<NodeGroupVO> nodeGroups;
	/**
	 * Copied unchanged from PasteResults, so it reads 0 if the count was never set.
	 */
	public int numberPasted;

}
