/*
 * Names the twelve scenario element type codes, 0 to 11, as int constants.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

/**
 * Scenario element type codes used by the client.
 *
 */
public class ScenarioElementTypeProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;
	public static final int SUPPRESSION_RULE_CODE = 0;
	public static final int CONSTRAINT_CODE = 1;
	public static final int CONTACT_POLICY_CODE = 2;
	public static final int CONTACT_POLICY_BLOCKING_A_CODE = 3;
	public static final int CONTACT_POLICY_BLOCKING_B_CODE = 4;
	public static final int OFFER_MEASURE_CODE = 5;
	public static final int CUSTOMER_MEASURE_CODE = 6;
	/**
	 * The numbering does not follow the grouping of meanings. The general blocking code is 7,
	 * while its A and B variants are 3 and 4, so match on the named constant rather than a numeric
	 * range.
	 */
	public static final int CONTACT_POLICY_BLOCKING_CODE = 7;
	public static final int MEASURE_CODE = 8;
	public static final int OBJECTIVE_CODE = 9;
	public static final int SECONDARY_OBJECTIVE_CODE = 10;
	public static final int ROI_FORMULA_CODE = 11;
}
