/*
 * Carries a cross-table node to the client; CrossTableNodeDataDO.toNodeDataVO fills every field
 * and leaves the criteria, output variable or grid null when the matching DO value is null.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;

/**
 * Data associated with an xtable node
 * 
 */
public class CrossTableNodeDataVO extends NodeDataVO
{
	private static final long serialVersionUID = 1L;

	public SelectCriteriaVO rowInputVariableCriteria;
	public SelectCriteriaVO columnInputVariableCriteria;
	public IBVariableVO outputVariable;
	public DataGridRowVO gridValues;
	public boolean useSingleInputVariable;
}
