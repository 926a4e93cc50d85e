/*
 * Severity codes for problem messages, from 0 for information up to 2 for error.
 */
package com.ralnoro.analytics.mo.client.model.error;

import java.io.Serializable;

public class ProblemReportMessageTypeProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * ProblemVO uses this code as its default messageType.
	 */
	public static final int INFORMATION_CODE = 0;
	public static final int WARNING_CODE = 1;
	public static final int ERROR_CODE = 2;
}
