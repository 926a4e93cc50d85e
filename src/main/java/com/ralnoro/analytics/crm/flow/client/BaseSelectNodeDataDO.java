package com.ralnoro.analytics.crm.flow.client;

/**
 * Common base of the nodes that select subjects (the single and the multiple select nodes).
 */
public abstract class BaseSelectNodeDataDO extends NodeDataDO
{
	private static final long serialVersionUID = 1L;

	public BaseSelectNodeDataDO()
	{
		super();
	}

	public BaseSelectNodeDataDO(String nodeId)
	{
		super(nodeId);
	}
}
