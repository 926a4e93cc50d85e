/*
 * Wraps a single seed list as a JSON-bound request argument; unknown properties are ignored rather
 * than rejected.
 */
package com.ralnoro.analytics.crm.export.client.controller.args;

import com.ralnoro.analytics.crm.export.client.SeedListVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SeedListArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public SeedListVO seedList;		
	/**
	 * Jackson needs this constructor to create the object before binding fields.
	 */
	public SeedListArgs() {}

}
