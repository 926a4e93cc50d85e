package com.ralnoro.analytics.crm.flow.client;

/**
 * Value object to hold report data for a limit node
 *
 */
public class LimitNodeDataVO extends NodeDataVO {

	/**
	 * Holds "percent" or "count", as produced by LimitNodeDataDO.getLimitBy.
	 */
	public String limitBy; // percent or count
	
	public long incomingCount;
	public long requiredCount;  // the limit
	public int requiredPercent; // the limit as a percentage
	
	// per-lineitem actual output from the node.  
	public long actualCount;
	public int  actualPercent;
}
