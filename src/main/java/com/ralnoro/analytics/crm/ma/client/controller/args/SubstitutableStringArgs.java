/*
 * Wraps a single SubstitutableStringVO bound from a JSON property named substString; unknown
 * properties are ignored rather than failing deserialization.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubstitutableStringArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public SubstitutableStringVO substString;

}
