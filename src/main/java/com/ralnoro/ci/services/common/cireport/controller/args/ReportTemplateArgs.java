/*
 * Request body carrying the template from which the proxy creates a new report; unknown JSON
 * properties are ignored.
 */
package com.ralnoro.ci.services.common.cireport.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.cireport.CIReportTemplateVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ReportTemplateArgs extends BaseArgs {
	@JsonIgnore private static final long serialVersionUID = 1L;
	public CIReportTemplateVO template;
}
