/*
 * Returns the outcome of checking one library: the library checked, a valid flag that defaults to
 * false, and a problem report that stays null unless set.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateInputDataLibraryResultVO extends BaseVO {
	
	public static final long serialVersionUID = 1L;
	
	public SASLibraryVO sasLibraryVO;
	public boolean valid;
	public ProblemReportVO problemReportVO;
}
