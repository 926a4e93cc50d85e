/*
 * Carries an input data id, a lock key and a flag read from JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLockForUploadArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an absent id stays null rather than 0, unlike the int ids in the sibling
	 * args types.
	 */
	public Integer inputDataId;
	public String moLockKey;
	public boolean rmbAction;

}
