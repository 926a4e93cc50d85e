/*
 * Channel with a used flag and minimum and maximum usage held as doubles in public fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class OptimizationChannelUsageVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	public ChannelDefinitionVO channel;
	public boolean used;
	public double minUsage;
	public double maxUsage;

}
