/*
 * Carries a single InputDataVO bound from JSON, with unknown properties ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class InputDataVOArgs extends com.ralnoro.ci.services.common.BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	// Stays null if the inputDataVO key is absent.
	public InputDataVO inputDataVO;
}
