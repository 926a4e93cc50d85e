package com.ralnoro.analytics.crm.ma.client;

/**
 * Migration phases correspond to portions of the MA table space that (it will
 * be assumed) can be migrated independently.<br> <br> NOTE: Do not alter the
 * order of these values -- they are being used via
 * <code>ordinal()</code> indexes.
 */
public enum MigrationPhase
{
	/**
	 * Each constant's position is its stored index, so insert new phases only at the end and never
	 * reorder or remove them.
	 */
	EXTENSION,
	ENVIRONMENT,
	BUSINESSCONTEXT,
	ROLES,
	METAGEN,

	FLOWNAMES,
	
	NODEDEFS,
	CHANNELDEFS,
	REPORTS,
	CAMPDEFS,
	COMMDEFS,
	EXPORTDEFS,
	RESPONSEDEFS,
	REPLYDEFS,
	IBGLOBALVARS,
	
	PROCESSDOS,
	EVENTDOS,
	
	SEEDS,
	CAMPAIGNS,

	DIAGRAMS,	
	TREATMENTS,
	
	CAMPAIGNGROUPS,
	REPORTEXPORTS,
	IDENTIFIERS,

	CAMPGROUPDEFS,
	CUSTOMDETAILTAG,
	CUSTOMDETAILGROUP;
}
