/*
 * Request body for saving a report under a new name in a given folder; the fields are read
 * directly by the controller.
 */
package com.ralnoro.ci.services.common.cireport.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.cireport.CIReportVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ReportNameFolderArgs extends BaseArgs {
	@JsonIgnore private static final long serialVersionUID = 1L;
	public CIReportVO report;
	public String name;
	public String folder;
}
