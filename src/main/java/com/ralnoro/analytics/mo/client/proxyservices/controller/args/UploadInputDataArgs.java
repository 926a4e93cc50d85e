/*
 * Pairs an InputDataVO with a lock key and an rmbAction flag, all read from JSON with unknown
 * properties skipped.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadInputDataArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public InputDataVO inputDataVO;
	public String moLockKey;
	/**
	 * False when the key is absent.
	 */
	public boolean rmbAction;
}
