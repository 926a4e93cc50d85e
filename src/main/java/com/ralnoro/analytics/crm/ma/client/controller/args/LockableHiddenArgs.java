/*
 * Request arguments pairing a list of LockableVO objects with a single hidden flag, not one flag
 * per object, bound from JSON by field name.
 */
package com.ralnoro.analytics.crm.ma.client.controller.args;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LockableHiddenArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public List<LockableVO> lockableObjects;
	/**
	 * This is a primitive, so it reads as false when the JSON omits it.
	 */
	public boolean hidden;
}
