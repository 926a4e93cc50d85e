/*
 * Pairs an InputDataConciseVO with a lock key and an rmbAction flag, bound from JSON with unknown
 * properties ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateInputDataArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the key is absent, while the boolean below falls back to false.
	 */
	public InputDataConciseVO inputDataConciseVO;
	public String moLockKey;
	public boolean rmbAction;
}
