/*
 * Integer codes for table roles, 0 through 11, stored in TableVO.tableTypeCode; TableVO defaults
 * to 11, the unspecified code. These are compile-time constants, so code that uses them inlines
 * the values and must be recompiled if one changes.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import java.io.Serializable;

public class TableTypeProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;
	public final static int CUSTOMER_TABLE_TYPE = 0;
	public final static int CONTROL_TABLE_TYPE = 1;
	public final static int CAMPAIGN_TABLE_TYPE = 2;
	public final static int COMMUNICATION_TABLE_TYPE = 3;
	public final static int CHANNEL_TABLE_TYPE = 4;
	public final static int TIME_PERIOD_TABLE_TYPE = 5;
    public final static int AGENT_TABLE_TYPE = 6;
    public final static int CONSTRAINT_TABLE_TYPE = 7;
    public final static int CONTACT_POLICY_TABLE_TYPE = 8;
    public final static int CONTACT_HISTORY_TABLE_TYPE = 9;
    public final static int COMMUNICATION_HISTORY_TABLE_TYPE = 10;
	public final static int UNSPECIFIED_TABLE_TYPE = 11;
}
