package com.ralnoro.analytics.crm.flow.client;

import java.util.List;

/**
 * Common base of the nodes that export subjects (export and communication nodes): they supply
 * export definitions and the input nodes that refine them.
 */
public abstract class BaseExportNodeDataDO extends NodeDataDO implements CommExportRequiredMethods
{
	private static final long serialVersionUID = 1L;

	public BaseExportNodeDataDO()
	{
		super();
	}

	public BaseExportNodeDataDO(String nodeId)
	{
		super(nodeId);
	}

	/**
	 * @return the input nodes of the export with their refinement nodes, or null.
	 */
	public abstract List<InputNodeDescriptorDO> getRefinementNodeList();
}
