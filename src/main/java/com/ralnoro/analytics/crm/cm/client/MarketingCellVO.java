/*
 * One marketing cell with its id, name, code, three counts, refinement nodes, and a flag with the
 * data for its A/B test split.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.flow.client.RefinementNodeVO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeDataVO;

import java.util.List;

public class MarketingCellVO extends BaseVO {
	public String cellId;
	public String cellName;
	public String cellCode;
	public long inputCount;
	public long finalMarketingCount;
	public long droppedCount;
	public List<RefinementNodeVO> refinementNodeList;
	public boolean                   abTestEnabled;
	public TestSplitNodeDataVO       testSplitNodeDataVO;
}
