/*
 * Pairs a defId string with an objectType string as request arguments; Jackson fills both public
 * fields by name and skips unknown JSON properties.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefIdObjectTypeArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String defId;

	public String objectType;

}
