package com.ralnoro.analytics.crm.ma.client;

/**
 * Migration status
 */
public enum MigrationStatus
{
	/* NOTE: Do not alter the order of these values -- they are being used via
		<code>ordinal</code> indexes. */
		
	NOT_STARTED,
	/**
	 * Values are used by ordinal position, so add new states only after COMPLETED_FAILURE.
	 */
	STARTED,
	
	COMPLETED_SUCCESS,
	COMPLETED_FAILURE;
}
