/*
 * Client form of the before-and-after variable lists held by VariableModifierDO.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;

public class VariableModifierVO 
extends InboundVO {
	
	private static final long serialVersionUID = 1L;

	public List<IBVariableVO> oldVars;
	public List<IBVariableVO> newVars;
	
}
