/*
 * Carries the id, lock key and flag read from JSON for opening input data.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenInputDataArgs extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an absent dbId reads as 0.
	 */
	public int dbId;
	/**
	 * Matched by the exact name moLocKey, so a key spelled moLockKey is ignored and leaves this
	 * null.
	 */
	public String moLocKey;
	public boolean rmbAction;
}
