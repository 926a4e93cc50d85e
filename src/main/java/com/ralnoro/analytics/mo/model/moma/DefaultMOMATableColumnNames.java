/*
 * Default table and column names for the optimization input data. Interface fields are implicitly
 * public, static and final. The input data settings object starts each of its name fields from one
 * of these values, so a caller only overrides names that differ.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * 
 * These are the default names that 
 * MOMA expects the primary input data tables 
 * and columns to have.
 * 
 */
public interface DefaultMOMATableColumnNames extends Serializable {
	String CUSTOMER_TABLE_NAME 						= "customer";
	String CUSTOMER_CONTROL_TABLE_NAME				= "customercontrol";
	String CAMPAIGN_TABLE_NAME						= "campaign";
	String COMMUNICATION_TABLE_NAME					= "communication";
	String CHANNEL_TABLE_NAME						= "channel";
	String CONSTRAINT_TABLE_NAME					= "constraints";
	String CONTACT_POLICY_TABLE_NAME                = "contactpolicy";
	String CONTACT_HISTORY_TABLE_NAME               = "contact_history";
	String COMMUNICATION_HISTORY_TABLE_NAME         = "communication_history";
    String TIME_PERIODS_TABLE_NAME                  = "time_periods";
    String AGENTS_TABLE_NAME                        = "agents";
	/**
	 * Unlike the entries above, this and the remaining constants name a column or a measure rather
	 * than a table.
	 */
	String CUSTOMER_ID_COLUMN_NAME					= "party_id";
	String COMMUNICATION_PRIORITY_COLUMN_NAME       = "priority";
	String CUSTOMER_RANK_MEASURE_NAME               = "customer_rank";
	String AGENT_ID_COLUMN_NAME                     = "agent_id";
}
