/*
 * Request arguments naming the applications to list; when bound from JSON, unknown properties are
 * skipped instead of causing a failure.
 */
package com.ralnoro.ci.services.common.permissions.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments for listing applications.
 */
@JsonIgnoreProperties(ignoreUnknown=true) 
public class ApplicationListArgs extends BaseArgs {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	/** Applications to return */
	public List<String> applications;
}
