/*
 * Request body for loading a report: its id plus a read-only flag; unknown JSON properties are
 * ignored.
 */
package com.ralnoro.ci.services.common.cireport.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ReportIdROArgs extends BaseArgs {
	@JsonIgnore private static final long serialVersionUID = 1L;
	public String reportId;
	/**
	 * Primitive, so it stays false when the JSON leaves it out.
	 */
	public boolean readOnly;
}
