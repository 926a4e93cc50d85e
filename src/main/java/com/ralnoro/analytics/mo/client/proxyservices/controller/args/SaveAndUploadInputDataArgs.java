/*
 * Pairs an InputDataVO with a lock key read from JSON, and unlike UploadInputDataArgs it has no
 * rmbAction flag.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveAndUploadInputDataArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public InputDataVO inputDataVO;
	/**
	 * Null when omitted from the JSON.
	 */
	public String moLockKey;
}
