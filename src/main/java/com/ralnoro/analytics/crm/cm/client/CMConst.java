package com.ralnoro.analytics.crm.cm.client;

/*** CAMPAIGN MANAGER - e.g. MABANK-MODULE CONSTANTS  **/
public interface CMConst {
	
	/**
	 * JNDI name of the datasource used by this module.
	 */
	public static final String JNDI_DATASOURCE      =    "java:/jdbc/mabankDS";     
	
	/*** ROLE EJBs JNDI REFERENCES  ****/
	public final static String REF_CAMPAIGN_MGR = "ejb/cm/CampaignManager";      
	public final static String REF_CAMPAIGN     = "ejb/cm/Campaign";      

}
