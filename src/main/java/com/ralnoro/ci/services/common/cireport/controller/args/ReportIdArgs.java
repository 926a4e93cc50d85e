/*
 * Request body that carries only a report id, used to release or delete a report; unknown JSON
 * properties are ignored.
 */
package com.ralnoro.ci.services.common.cireport.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ReportIdArgs extends BaseArgs {
	@JsonIgnore private static final long serialVersionUID = 1L;
	public String reportId;
}
