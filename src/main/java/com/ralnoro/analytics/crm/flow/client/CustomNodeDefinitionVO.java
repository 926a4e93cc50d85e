package com.ralnoro.analytics.crm.flow.client;

/**
 * Node definition value object for definition type 1, carrying the stored process details.
 */
public class CustomNodeDefinitionVO extends NodeDefinitionVO {
	public StoredProcDetailVO storedProcess;
}
