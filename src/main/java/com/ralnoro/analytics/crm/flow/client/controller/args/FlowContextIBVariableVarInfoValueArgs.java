/*
 * Variable info variant, chosen when objectType is varInfo; the value is a nested VarInfoVO.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableVarInfoValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the variable info object */
	public VarInfoVO varInfoValue;

	@Override
	public VarInfoVO getValue() {
		// Null when varInfoValue was not sent; no default value is applied here.
		return varInfoValue;
	}
}
