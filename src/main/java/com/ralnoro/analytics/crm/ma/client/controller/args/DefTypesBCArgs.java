/*
 * Request arguments holding a list of defTypes strings and one business context; Jackson binds
 * both public fields from JSON by name.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Setting ignoreUnknown makes extra JSON properties get dropped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefTypesBCArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public List<String> defTypes;

	public BusinessContextConciseVO businessContext;

}
