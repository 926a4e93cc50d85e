package com.ralnoro.analytics.mo.client.model.error;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * The ProblemReportVO encapsulates information about an overall report message section with a list of ProblemVOs
 * 
 */
@SuppressWarnings("unused")
public class ProblemReportVO implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Not a BaseVO and has no ignoreUnknown annotation. problemList has no default, so it may be
	 * null rather than empty.
	 */
	public String headerMessage;
	public List<ProblemVO> problemList;
}
