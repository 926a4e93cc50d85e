/*
 * Wraps a whole BusinessContextVO as a request argument, and unknown JSON properties are skipped
 * when it is bound.
 */
package com.ralnoro.ci.services.common.bctx.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * BusinessContextVO as the input mapping
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BcVOArgs extends BaseArgs {
	@JsonIgnore 
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null if the input carries no bcVO property.
	 */
	public BusinessContextVO bcVO;
}
