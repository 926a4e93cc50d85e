/*
 * Client view of a select node: its rule, its criteria list and a remainder-cell flag.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class SelectNodeDataVO extends NodeDataVO{
	public String rule;
	public List<BaseVO> criteria;
	public boolean createRemainderOutputCell;
}
