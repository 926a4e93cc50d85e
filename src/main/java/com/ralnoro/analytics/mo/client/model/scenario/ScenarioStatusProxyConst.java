/*
 * Names the scenario status codes as int constants, from 1 for unoptimized up to 10 for scheduled.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

/**
 * Scenario status codes used by the client.
 *
 */
public class ScenarioStatusProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;
	public static final int UNOPTIMIZED_CODE = 1; 
	public static final int SUBMITTED_CODE = 2; 
	public static final int OPTIMIZED_CODE = 3; 
	public static final int FAILED_CODE = 4; 
	public static final int INFEASIBLE_CODE = 5; 
	public static final int IMPORTED_CODE = 6;
	public static final int CANCELED_CODE = 7;
	/**
	 * No constant here uses 8, since PROMOTED_CODE is 9 and follows CANCELED_CODE at 7, so do not
	 * treat the codes as contiguous.
	 */
	public static final int PROMOTED_CODE = 9; 
	public static final int SCHEDULED_CODE = 10; 
}
