/*
 * Carries broadcast data in public fields. Unlike BroadcastDO, it holds the full channel
 * definition and a display label, which BroadcastDO.toBroadcastVO fills in.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;

import java.util.Date;

public class BroadcastVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public String appId;
	public String path;
	public String moniker;
	public String description;
	public String subject;
	public String loadObjectType;
	public ChannelDefinitionVO channel;
	public String channelLabel;
	public Date dateModified;
	
}
