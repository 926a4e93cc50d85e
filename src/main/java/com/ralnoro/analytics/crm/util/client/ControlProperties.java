/*
 * Gathers the string keys of JVM system properties, normally given as -D arguments, that switch or
 * tune runtime behavior, plus a few JNDI lookup names, and offers static helpers that read and
 * write those properties through java.lang.System. The typed readers delegate to Long.getLong and
 * Integer.getInteger, and setProperty clears a key when handed a null value. A short help list
 * pairs chosen keys with descriptions, and getCurrentSettings turns that list, plus one optional
 * extra key, into PropertySetting snapshots of the values present at call time. All members are
 * static, and the state they share is the JVM system property table and the public PropertyList
 * array.
 */
package com.ralnoro.analytics.crm.util.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Names of VM -D args used as runtime controls, kept together in one place, with accessors for them.
 */
@SuppressWarnings("javadoc")
public class ControlProperties {

    /**
     * Key for the development-mode switch; no method in this class reads it, so callers fetch it
     * with getProperty or anyPropertySet.
     */
    public final static String SAS_DEVELOPMENT_MODE   = "sas.development.mode";	
    
    //JNDI lookup names
    public final static String CAMPAIGN_MANAGER_FACTORY               = "CampaignManagerFactory";
    /**
     * Each factory name appears to have a separate Local variant where one is declared, and the
     * two strings differ only by that suffix, so they are looked up as distinct names.
     */
    public final static String CAMPAIGN_MANAGER_FACTORY_LOCAL         = "CampaignManagerFactoryLocal";
    public final static String CAMPAIGN_GROUP_FACTORY                 = "CampaignGroupFactory";
    public final static String CAMPAIGN_GROUP_FACTORY_LOCAL           = "CampaignGroupFactoryLocal";
    public final static String DATA_PATTERN_MANAGER_FACTORY           = "DataPatternManagerFactory";
    public final static String FIELD_INFO_GROUP_LOCAL_FACTORY         = "FieldInfoGroupLocalFactory";
    public final static String FLOW_MANAGER_FACTORY                   = "FlowManagerFactory";
    public final static String MA_CONFIG_FACTORY                      = "MAConfigFactory";
    public final static String NOTIFICATION_FACTORY                   = "NotificationFactory";
    public final static String RDM_DESIGN_TIME_FACTORY                = "RDMDesignTimeFactory";
    public final static String REPORT_MANAGER_FACTORY                 = "ReportManagerFactory";
    public final static String SCHEDULER_FACTORY                      = "SchedulerFactory";
    public final static String TASK_MANAGER_FACTORY                   = "TaskManagerFactory";
    public final static String TREATMENT_LOCAL_FACTORY                = "TreatmentLocalFactory";
    public final static String INBOUND_ASSETS_FACTORY                 = "InboundAssetsFactory";
    
    /**
     * Unlike most keys below, these three values carry no dotted prefix, which sets them apart
     * from the property-style keys that follow.
     */
    public final static String MA_LOG                     = "MALog";
    public final static String MA_SESSION                 = "MASession";
    public final static String DESIGN_SERVER_URL          = "DesignServerURL";
                                                          

    /**
     * Holds the same string as the private TEST_IMPL_PROP below, so usingTestImpls reads exactly
     * the property this public constant names.
     */
    public final static String CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL = "com.ralnoro.analytics.crm.client.BusinessInterfaceFactory.testImpl";
    public final static String FULL_PUBLISH_DO_PAST_OCCURRENCES            = "com.ralnoro.analytics.crm.cm.fullPublishDoPastOccurrences";
    public final static String DATAPATTERN_PHYSICAL_MAPPING                = "com.ralnoro.analytics.crm.custdata.datapattern.physicalMapping";
    public final static String FLOW_BEAN_SKIP_EA                           = "com.ralnoro.analytics.crm.flow.ejb.FlowBean.skipEA";
    public final static String SKIP_IMPLICIT_PROCESS_IDENTIFIER_OPTIMIZATION = "com.ralnoro.analytics.crm.flow.inbound.IBNode.skipImplicitProcessIdentifierOptimization";
    public final static String SKIP_IMPLICIT_PROCESS_OPTIMIZATION          = "com.ralnoro.analytics.crm.flow.inbound.IBNode.skipImplicitProcessOptimization";
    public final static String TABLE_CLEAN_UP_ASYNC                        = "com.ralnoro.analytics.crm.security.ejb.MASessionHelper.tableCleanUpAsync";
    public final static String SECURITY_MANAGER_PFI                        = "com.ralnoro.analytics.crm.security.ejb.SecurityManagerBean.PFI";
    public final static String FIRST_CONTEXT                               = "com.ralnoro.analytics.crm.security.ejb.SecurityManagerBean.firstContext";
    public final static String USE_LOCAL_SERVICES                          = "com.ralnoro.analytics.crm.security.ejb.SecurityManagerBean.localServices";
    public final static String MESSAGE_UNLOCK_WAIT_TIME                    = "com.ralnoro.ci.messageUnlockWaitTime";
    public final static String EXPORT_PUBLISH                              = "com.ralnoro.ci.suppressCommExportPublish";
    public final static String EXPORT_CONSOLIDATE_DISABLE                  = "com.ralnoro.ci.export.consolidate.disable";
    public final static String TOTAL_UNLOCK_WAIT_TIME                      = "com.ralnoro.ci.totalUnlockWaitTime";
    public final static String SP_SUFFIX                                   = "com.ralnoro.crm.SPSuffix";
    public final static String NOSURROGATEKEYS                             = "crm.removeme.MAInformationMap.nosurrogatekeys";
    public final static String ALLOW44IMAP                                 = "sas.ci.allow44imap";
    public final static String CI_PASSWORD                                 = "sas.ci.password";
    public final static String CI_USER                                     = "sas.ci.user";
    /**
     * SYSPROP_NEWEXPORT further down holds this same string, so setting or reading either constant
     * touches one shared property.
     */
    public final static String FILTERED_TABLE_EXPORT                       = "sas.crm.FilteredTableExport";
    public final static String REFRESH_TRIGGER_COUNT                       = "sas.crm.refreshTriggerCount";
    public final static String RELEASE_INACTIVE_MAPS                       = "sas.crm.releaseInactiveMaps";
    public final static String RTDM_DATAPROCESS_INSERT_ACTIVITY            = "sas.rtdm.dataprocess.insert.activity";
    public final static String RTDM_DATAPROCESS_INSERT_METHOD              = "sas.rtdm.dataprocess.insert.method";
    public final static String RTDM_DATAPROCESS_READ_ACTIVITY              = "sas.rtdm.dataprocess.read.activity";
    public final static String RTDM_DATAPROCESS_READ_METHOD                = "sas.rtdm.dataprocess.read.method";
    public final static String RTDM_DATAPROCESS_UPDATE_ACTIVITY            = "sas.rtdm.dataprocess.update.activity";
    public final static String RTDM_DATAPROCESS_UPDATE_METHOD              = "sas.rtdm.dataprocess.update.method";
    public final static String ASSOCIATION_CACHE_TIME                      = "sas.ci.associationCacheTimeout";
    
    public final static String SHOW_LOCKS_PLUGIN                           = "sas.ci.showlocksplugin";  
                                                                          
    public final static String SQL_DISABLE_COMPLEX_OPTIMIZATIONS           = "sas.ci.sql.optimization.complex.disable";

    public final static String IMAP_XML_CACHE_DISABLE					   = "sas.ci.imap.cache.disable";
    public final static String IMAP_USE_LIMIT							   = "sas.ci.imap.cache.use.limit";
                                                                           
    public final static String CACHE_COMPRESSION_TYPE					   = "sas.ci.cache.compression";

    public final static String PROCESS_NODE_CACHE_TIME						= "sas.ci.node.process.cachetime";
    public final static String FORCE_MOMA_BRIDGE_LOGIN 						= "sas.ci.ma.mo.bridge.forceLogin";
    /**
     * The disable and enable keys are separate properties that can both be set at once; this class
     * reads neither, so resolving a conflict is left to the code that consumes them.
     */
    public final static String DISABLE_SHARED_EXECUTION_SID					= "sas.ci.ma.sharedsid.disable";
    public final static String ENABLE_SHARED_EXECUTION_SID					= "sas.ci.ma.sharedsid.enable";
    public final static String SHARED_SID_TIMEOUT_WINDOWS					= "sas.ci.ma.sharedsid.idlewindows";
    public final static String FORCE_USE_SOURCE_SESSION						= "sas.ci.debug.perUserSession.forceUseSourceSession";
    public final static String DEBUG_DELAY_TASK_SUBMISSION					= "sas.ci.debug.taskseq.delay.submit";
    public final static String DISABLE_MO_BRIDGE							= "sas.ci.no.mo.bridge";
    public final static String MANUALLY_PRUNE_MASESSION                     = "sas.ci.prune.masession";
    public final static String EXPORT_NUM_TAGS_USE_FIELD_TYPE               = "sas.ci.export.numTags.useFieldType"; //Override behavior of comm export numeric tags according to field type.
    public final static String DISABLE_EARLY_TABLE_DELETE                   = "sas.ci.temptable.earlydelete.disable";   //Disallow deleting the campaign performance specific tables and iterator tables 
    public final static String DISABLE_EARLY_TABLE_DELETE_UI                = "sas.ci.temptable.earlydelete.disable.ui"; //Disallow deleting the campaign performance specific tables and iterator tables only at the UI. 
    public final static String DISABLE_EARLY_TABLE_DELETE_MOMA              = "sas.ci.temptable.earlydelete.disable.moma";  //Disallow deleting the campaign performance specific tables and iterator tables only at the Marketing Automation Services.
    public final static String DISABLE_MA                                   = "sas.ci.disable.ma"; //Gives the option to disable all severity MA messages.
    public final static String DISABLE_RTDM                                 = "sas.ci.disable.rtdm"; //Gives the option to disable all warning and error RTDM messages.
    public final static String DISABLE_MO                                   = "sas.ci.disable.mo"; //Gives the option to disable all warning and error MO messages.
    public final static String MAX_NUM_OCCURRENCES                          = "sas.ci.maxNumOccurrences";
    public final static String MAX_EXECUTED_OCCURRENCES                     = "sas.ci.maxExecutedOccurrences";
    /**
     * Same key as FILTERED_TABLE_EXPORT; the two constants are interchangeable.
     */
    public final static String SYSPROP_NEWEXPORT                             = "sas.crm.FilteredTableExport";
    public final static String METAGEN_SHOWSQL_ONLY                          = "sas.ci.metagen.showSqlOnly";  //Disables all RTDM Treatment Generation Activities and just show SQL

    public final static String OVERRIDE_MAUPlOAD = "sas.ci.maupload.name"; //This will override the Proc MAUPLOAD macro call name to something else.
    /**
     * The help text for this key in PropertyList lists bit flags, so its value is read as a set of
     * combined flags rather than a single count.
     */
    public final static String MAIQEXEC_FORCED_FAILURES = "sas.ci.iqserviceFailureFlags";

    public static final String PERF_MONITORING_SAMPLE_PERIOD_IN_MINUTES   = "sas.ci.performance.monitoring.samplePeriodInMinutes"; 
    public static final String PERF_MONITORING_REPORT_PERIOD_IN_MINUTES   = "sas.ci.performance.monitoring.reportPeriodInMinutes";
    public static final String ALLOW_CAMPAIGN_STATUS_CHANGE								= "sas.ci.allowCampaignStatusChange";
    public static final String LAUNCHER_RETRY_TIMEOUT       = "sas.ci.launcherRetryTimeout";
    public static final String LAUNCHER_OVERRIDE_UUID       = "sas.ci.launcher.overrideUUID";  //Will force the Ticket Launcher UUID to this value.
    public static final String LAUNCHER_DESTROY_TICKET_IN   = "sas.ci.launcher.ticketDestroyMS"; //Changes destroy ticket delay after a sync for single invocation executions.
    /**
     * Kept private and read only by usingTestImpls; outside code refers to the same key through
     * CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL.
     */
    private final static String TEST_IMPL_PROP = "com.ralnoro.analytics.crm.client.BusinessInterfaceFactory.testImpl";
    /**
     * Read only by getSpringOverride; no public constant exposes this key.
     */
    private final static String OVERRIDE_SPRING_CONFIG_PROP = "com.ralnoro.analytics.crm.client.SpringOverride";
    
	/** Name of property containing the maximum number of rows written for one node split process for Process Nodes, Iteration Nodes */
	public static final String MAX_OUTPUT_CELLS_FOR_PROCESS_NODE = "sas.ci.process.split.limit";
	public static final String SPLIT_CELL_REMAINDER_MAX = "com.ralnoro.analytics.crm.flow.outbound.split.remaindermax"; //Used to force the integer limits on Decile node splitting should Decile variable cardinality become at or above the value specified.

	public static final String IWA_WEB_AUTHENTICATION_CONFIGURED = "sas.ci.using.Web.or.IWA"; //Allows switch in various location for proper IWA/Web Authentication handling  
	public static final String INFOMAP_NUM_RELEASE_THREADS = "sas.ci.infomap.release.threads";
	public static final String INFOMAP_PROPS_BEFORE_LIBNAME = "sas.ci.infomap.libname.macrovars";
	public static final String SESSION_DISABLE_FORCED_WORKSPACE = "sas.ci.session.workspace.pool.force.disable";
	public static final String STOREDPROCESS_DISABLED_WORKSPACE= "sas.ci.stp.workspace.disabled";
	/**
	 * The global key and STOREDPROCESS_ENABLED_WORKSPACE differ only by the trailing dot on the
	 * latter, so they name different properties, and the dotted one reads like a prefix that a
	 * further name is appended to.
	 */
	public static final String STOREDPROCESS_ENABLED_WORKSPACE_GLOBAL="sas.ci.stp.workspace.enabled";
	public static final String STOREDPROCESS_ENABLED_WORKSPACE="sas.ci.stp.workspace.enabled.";
	public static final String STOREDPROCESS_LIVE_STREAMFILL = "sas.ci.stp.live.stream";

	public static final String ENABLE_BUSINESSCONTEXT_CACHE= "com.ralnoro.analytics.crm.bctx.enable_cache";

	public static final String ENABLE_DS_POPULATION= "com.ralnoro.analytics.crm.flow.inbound.enable_population";
	public static final String ENABLE_DS_POPULATION_DELAY= "com.ralnoro.analytics.crm.flow.inbound.enable_population_delay";
	public static final String DS_POPULATION_INITIAL_INTERVAL= "com.ralnoro.analytics.crm.flow.inbound.assets.populate.initial_interval";
	public static final String DS_POPULATION_REPEAT_INTERVAL= "com.ralnoro.analytics.crm.flow.inbound.assets.populate.repeat_interval";


	public static final String DS_RUNTIME_UDF_SEPARATOR= "com.ralnoro.analytics.crm.rtdm.delimiter";

	public static final String DS_NO_OVERRIDE_WS_WDSL_URL= "com.ralnoro.analytics.crm.flow.inbound.assets.no_override_wsdl";

	public static final String DS_RECORD_THRESHOLD = "com.ralnoro.analytics.crm.ccs.ccsservice.service.record_threshold";

	public static final String DS_TIME_THRESHOLD = "com.ralnoro.analytics.crm.ccs.ccsservice.service.time_threshold";

	public static final String DS_DELAY_DURATION = "com.ralnoro.analytics.crm.ccs.ccsservice.service.retry_delay_duration";

	public static final String DS_MAX_RETRIEs = "com.ralnoro.analytics.crm.ccs.ccsservice.service.max_retries";
	
    public static final String TABLE_VERIFICATION_EXPIRATION = "sas.ci.table.verification.expire.seconds"; //Number of seconds a verified table is remembered or verified
    
	public static final String BUSINESS_CONTEXT_DEBUG_LASR= "sas.ci.bc.lasrprops.show";

	public static final String ADD_APPEND_OPTIONS = "sas.ci.add.append.options"; //Extra Append Options
	
	public static final String SELF_LEARNER_INPUT_VARIABLE_LENGTH= "sas.ci.self.learner.input.variable.length";

	public static final String ENABLE_NULL_STAGING= "com.ralnoro.rtdm.staging.null.enabled";

	public static final String CH_UPDATE_FLOW= "com.ralnoro.crm.rtdm.chupdate_flow";
	public static final String DT_UPDATE_FLOW= "com.ralnoro.crm.rtdm.dtupdate_flow";
	public static final String PT_UPDATE_FLOW= "com.ralnoro.crm.rtdm.ptupdate_flow";
	public static final String RH_UPDATE_FLOW= "com.ralnoro.crm.rtdm.rhupdate_flow";

	public static final String ENABLE_GROOVY_ACTIVITIES = "com.ralnoro.crm.rtdm.groovy.activities.enabled";
	
	//used in the SDM portal for getting source SDM model
	public static final String SOURCE_LOCALE= "com.ralnoro.ci.sourceLocale";
	
	// used to determine image processing logic in the SDS portal
	public static final String IMAGE_PROCESS_USE_TEMP= "sas.ci.image.process.useTemp";
	public static final String IMAGE_PROCESS_USE_EXTERNAL= "sas.ci.image.process.useExternal";
	public static final String IMAGE_PROCESS_SAVE_TEMP_PNG= "sas.ci.image.process.save.tempPng";
	public static final String IMAGE_PROCESS_SAVE_TEMP_SVG= "sas.ci.image.process.save.tempSvg";
	public static final String IMAGE_PROCESS_PNG_SIZE= "sas.ci.image.process.pngSize";

	/**
	 * Returns null when the key is unset; System.getProperty throws NullPointerException for a
	 * null key, so callers must pass a real name.
	 */
	public static String getProperty(String s) { return System.getProperty(s); }
	/**
	 * Long.getLong parses the value with Long.decode, so "0x10" reads as 16; an unset or
	 * unparseable value yields null, and unboxing that null into a long throws.
	 */
	public static Long getLongProperty(String s) { return Long.getLong(s); }
	/**
	 * Falls back to v when the property is unset or fails to parse, so "abc" with default 30
	 * returns 30 instead of null.
	 */
	public static Long getLongProperty(String s, long v) { return Long.getLong(s, v); }
	/**
	 * Same rules as the long reader but through Integer.getInteger; values beyond int range fail
	 * to parse and give null.
	 */
	public static Integer getIntegerProperty(String s) { return Integer.getInteger(s); }
	public static Integer getIntegerProperty(String s, int v) { return Integer.getInteger(s, v); }
	/**
	 * Returns def only when the key is absent; a property set to an empty value is returned as is,
	 * not replaced by def.
	 */
	public static String getProperty(String key, String def) { return System.getProperty(key, def); }
	/**
	 * Returns the previous value, or null if there was none, from either branch.
	 */
	public static String setProperty(String key, String value) { 
		// System.setProperty throws NullPointerException on a null value, so null is mapped to
		// clearProperty, which removes the key; a later getProperty then returns null.
		if ( null == value ) return System.clearProperty(key);
		return System.setProperty(key, value); 
	}
    /**
     * These three read standard JVM properties that the runtime always defines, such as "/" for
     * the file separator on Unix-like systems.
     */
    public static String getFileSeparator() { return System.getProperty( "file.separator" ); }
    public static String getLineSeparator() { return System.getProperty( "line.separator" ); }
	public static String getUserHomeDirectory() { return System.getProperty("user.home"); }
	
    
    /**
     * Whether this MidTier should use local services.
     * 
     * @return true when the {@link ControlProperties#USE_LOCAL_SERVICES} property is set to "true" (ignoring case)
     */
    public static boolean isMidtierRunningLocalServices() {
        // Only the exact text "true", in any letter case, enables local services; "TRUE" counts,
        // while "yes", "1" or an unset key all give false.
        final String localServices = System.getProperty(ControlProperties.USE_LOCAL_SERVICES);
        // The null check comes first so an unset property returns false instead of throwing.
        return localServices != null && localServices.equalsIgnoreCase("true");
    }
    
    /**
     * Sets whether this MidTier uses local services.
     * 
     * @param localServices See {@link ControlProperties#isMidtierRunningLocalServices()} for explanation.
     */
    public static void setMidtierRunningLocalServices(boolean localServices) {
    	// Writes the literal "true" or "false", which the reader above maps back to the same
    	// boolean, so a set followed by a get round-trips.
    	System.setProperty(ControlProperties.USE_LOCAL_SERVICES, localServices ? "true" : "false");
    }

	public static boolean usingTestImpls() {
        // The "false" default keeps the call from ever seeing null, so an unset property reads as
        // false and only "true" in any letter case turns test implementations on.
        return System.getProperty(ControlProperties.TEST_IMPL_PROP, "false").equalsIgnoreCase("true");
    }

    /**
     * Passing null as the default behaves like the one-argument getProperty, so an unset key
     * yields null and callers must check for it.
     */
    public static String getSpringOverride() { return System.getProperty(OVERRIDE_SPRING_CONFIG_PROP, null); }

    /**
     * Pairs a property key with human-readable help text; instances are immutable because both
     * fields are final and assigned only in the constructors.
     */
    public static class HelpDescription implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String property;
        public final String helpText;
        /**
         * Copy constructor used by PropertySetting to take over key and help text from a list
         * entry; a null h throws NullPointerException.
         */
        public HelpDescription(HelpDescription h) {
            this.property = h.property;
            this.helpText = h.helpText;
        }
        public HelpDescription(String p, String ht) {
            this.property = p;
            this.helpText = ht;
        }
    }
    /**
     * Adds the property's value as read when the object is built; later changes to the system
     * property are not reflected in an existing instance.
     */
    public static class PropertySetting extends HelpDescription {
        private static final long serialVersionUID = 1L;
        public final String currentValue;
        public PropertySetting(HelpDescription h) {
            super(h);
            // Reads through ControlProperties.getProperty, so currentValue is null when the
            // property is unset.
            this.currentValue = ControlProperties.getProperty(h.property);
        }
        /**
         * Used for keys that have no help entry, so "?" stands in as the help text.
         */
        public PropertySetting(String property) {
            super(property, "?");
            this.currentValue = ControlProperties.getProperty(property);
        }
    }
    
    /**
     * Public and non-final, so getCurrentSettings reports whatever entries this array holds at the
     * moment it is called.
     */
    public static HelpDescription[] PropertyList = {
            new HelpDescription(OVERRIDE_MAUPlOAD, "MAUPLOAD macro name")
          , new HelpDescription(MAIQEXEC_FORCED_FAILURES, "0x1=Fail to Join, 0x2=Fail Uploads without Join, 0x4=Fail Without uploads or Join")
    };
    /**
     * Passing null means no extra key, so the result holds exactly one setting per PropertyList
     * entry.
     */
    public static List<PropertySetting> getCurrentSettings() { return getCurrentSettings(null); }
    public static List<PropertySetting> getCurrentSettings(String extraProperty) {
        // Sized one past the list length to leave room for the optional extra key without growing.
        List<PropertySetting> rv = new ArrayList<PropertySetting>(PropertyList.length+1);
        // Starting as true when no extra key is given means the loop never flips it and nothing is
        // appended at the end.
        boolean isExistingProperty = (null == extraProperty);
        // Every list entry yields a setting, in array order, whatever the extra key is.
        for (HelpDescription h: PropertyList) {
            rv.add(new PropertySetting(h));
            // Marks the extra key as already covered when it matches a list entry, so it is not
            // added twice; with extraProperty equal to OVERRIDE_MAUPlOAD the result has 2 entries,
            // not 3.
            if ( !isExistingProperty && h.property.equals(extraProperty) )
                isExistingProperty = true; 
        }
        // Reached only for a non-null key absent from the list; for example "user.home" gives 3
        // entries, the last with help text "?" and the JVM's home directory as its value.
        if ( !isExistingProperty )
            rv.add(new PropertySetting(extraProperty));

        // Returns a new ArrayList on each call, so callers may modify it without touching
        // PropertyList.
        return rv;
    }
    
    /** Checks whether any of the given properties is set.
     *  
     * @param keys Property names to check; null entries are skipped
     * @return True if any of their values are not null 
     */
    public static boolean anyPropertySet(String... keys) {
        // A null array and null entries are skipped rather than throwing; a key counts as set
        // whatever its value, so a property set to "false" still makes this return true, and
        // checking stops at the first key that is set.
        if ( null != keys ) for (String k: keys) if ( null != k && null != ControlProperties.getProperty(k) ) return true;
        // Reached when keys is null, empty, or every key is null or unset.
        return false;
    }
}
