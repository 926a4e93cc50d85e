package com.ralnoro.analytics.crm.client;

/**
 * Different constant values used by various objects throughout this application
 * 
 */
public final class Constants 
{
	/**
	 * Constant representing the CI subfolder
	 */
    public static final String CI_SUBFOLDER = "SAS Customer Intelligence"; 

   /**
    * Constant representing LEVEL 5.3 App Subfolder 
    */
    public static final String CI53_APP_SUBFOLDER = "Customer Intelligence 5.3";
    
    /**
     * Constant representing LEVEL 6.1 (External) App Subfolder
     */
    public static final String CI61_APP_SUBFOLDER = "Campaign Management";

    /**
     * Constant representing the default location in metadata of application-related stored processses
     */
    public static final String CI61_APP_SASCODE_SUBFOLDER = "Application SAS Code";
        
    /**
     * Default Stored Process location in metadata within the CI hierarchy.
     * Further details about specific stored processes into subfolders would go between this and --name of stored process--
     * Example: defaultStoredProcessesLocation/DMImport/import1.sas is the full metadata path of that stored process
     */
    public static final String defaultStoredProcessesLocation =    "/System"+ "/" + "Applications" + "/" +  CI_SUBFOLDER + "/" 
    + CI61_APP_SUBFOLDER + "/" + CI61_APP_SASCODE_SUBFOLDER;
    
    
    /**
     * macro search metadata type
     */
    public static final String metadataTypeStoredProcess = "StoredProcess";
    
    /** 
     * Notification name
     */
    public static final String notificationName = "CI_Notification";
    
    /**
     * Constant representing the Decision Manager App Subfolder
     */
    public static final String CI62_APP_SUBFOLDER = "Decision Manager";

   /**
    * Constant used for CI users folder
    */
   public static final String CI_USERS = "Customer Intelligence: Usage";
    
	/**
     * Constant used for SAS Decision Services folder
     */
    public static final String SASDS_SUBFOLDER = "SAS Decision Services";    

    /**
     * Constant used for Campaign Manager object
     */
    public static final String MA_COMPONENT_NAME = "Customer Intelligence Core 6.6";

    /**
     * Constant used for Campaign Manager Report object
     */
    public static final String CIR_COMPONENT_NAME = "Cust Intel Report Mid-Tier 6.6";

    /**
     * Constant used for Marketing Optimization object
     */
    public static final String MO_COMPONENT_NAME = "Marketing Optimization 6.6";

	/**
     * Constant used for Digital Marketing server component
     */
    public static final String SDM_COMPONENT_NAME = "Digital Marketing Svr Comp 6.6";
    
    
	/**
	 * Constant used to define the name of the BRM server in Application Management
	 */
	public static final String BRM_COMPONENT_NAME = "BrmRuleFlow REST";

	/**
	 * Constant used to define the name of the ModelMgr Webservice server in Application Management
	 */
	public static final String MODELMGR_WEBSERVICE_NAME = "ModelProjectService Rest";

	/**
     * Constant used to define the name of the DM Server's BulkEmailMID web application
     */
    public static final String BULKEMAILMID_APPLICATION_OBJECT_NAME = "Digital Marketing WebStudio 6.6";
}
