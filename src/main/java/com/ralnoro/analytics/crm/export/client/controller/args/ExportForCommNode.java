/*
 * Holds one optional flag read from a JSON request body, skipping any unknown properties.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ExportForCommNode extends BaseArgs{
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so an absent property leaves null rather than false.
	 */
	public Boolean forCommNode;
    public ExportForCommNode(){
    }
}
