/*
 * Node definition value object that adds a public ProcessVO field to NodeDefinitionVO.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;

public class CustomIBNodeDefinitionVO extends NodeDefinitionVO {
	public ProcessVO process;
}
