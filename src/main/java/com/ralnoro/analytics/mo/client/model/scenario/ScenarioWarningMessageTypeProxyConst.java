package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

/**
 * Scenario warning message type codes used by the client.
 *
 */
public class ScenarioWarningMessageTypeProxyConst implements Serializable {
	/**
	 * Warning message type codes are 0, 1 and 2.
	 */
	public static final long serialVersionUID = 1L;
	public static final int COPY_ACROSS_INPUT_DATA_MESSAGE_TYPE_CODE = 0; 
	public static final int REFRESH_MESSAGE_TYPE_CODE = 1; 
	public static final int IMPORT_MESSAGE_TYPE_CODE = 2; 
}
