package com.ralnoro.analytics.mo.client.model.error;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The ProblemVO encapsulates information about an individual error, warning or informational message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemVO extends BaseVO {
	public static final long serialVersionUID = 1L;

	/**
	 * Defaults to information when no severity is given. message has no default and may be null.
	 */
	public int messageType = ProblemReportMessageTypeProxyConst.INFORMATION_CODE;
	public String message;
}
