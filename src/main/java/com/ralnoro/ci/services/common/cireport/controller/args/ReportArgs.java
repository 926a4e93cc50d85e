/*
 * Request body for saving a report: it holds one CIReportVO, and JSON properties it does not know
 * are ignored instead of failing.
 */
package com.ralnoro.ci.services.common.cireport.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.cireport.CIReportVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ReportArgs extends BaseArgs {
	@JsonIgnore private static final long serialVersionUID = 1L;
	/**
	 * Null when the JSON has no report property.
	 */
	public CIReportVO report;
}
