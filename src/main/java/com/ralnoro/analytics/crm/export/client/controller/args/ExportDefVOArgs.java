/*
 * Carries one export definition as a JSON-bound request argument, ignoring unknown properties
 * instead of failing.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.analytics.crm.export.client.ExportDefinitionVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ExportDefVOArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public ExportDefinitionVO definition;	 
	/**
	 * Jackson instantiates through this no-argument constructor, then sets the public field.
	 */
	public ExportDefVOArgs() {
	}

}
