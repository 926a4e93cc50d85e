/*
 * Concise node-definition data object that adds one deprecated business-context string, held in a
 * protected field with a plain getter and setter.
 */
package com.ralnoro.analytics.crm.flow.client;

public class CustomNodeDefinitionConciseInfoDO extends NodeDefinitionConciseInfoDO
{
	private static final long serialVersionUID = 2L;
	
	@Deprecated
	protected String _businessContext;
	
	@Deprecated
	public String getBusinessContext ()
	{
	    return _businessContext;
	}  

	@Deprecated
	public void setBusinessContext( String businessContext )
	{
	    _businessContext = businessContext;
	}
}
