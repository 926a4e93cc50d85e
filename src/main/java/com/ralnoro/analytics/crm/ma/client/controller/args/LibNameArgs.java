/*
 * Request arguments holding a single libName string, bound from JSON by field name; if the
 * property is absent, the field stays null.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibNameArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String libName;
}
