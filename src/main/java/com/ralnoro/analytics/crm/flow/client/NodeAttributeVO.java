package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Data transport object where -nodes- and -nodes info- are serialized between platform and client for node properties and node inspector.
 */
public class NodeAttributeVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	
	public String name;
	
	public String value;
	
	public int level;
	
	public boolean collapsible;
}
