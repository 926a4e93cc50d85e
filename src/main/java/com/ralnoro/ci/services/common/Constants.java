/*
 * Holds shared product names and system property keys, and resolves stored process paths and
 * integer settings from system properties with fallbacks.
 */
package com.ralnoro.ci.services.common;

import com.ralnoro.ci.services.common.util.StringUtil;

public class Constants {

    public static final String SESSION_CLOSED_ADMIN = "ci_shell_closed_admin";
    public static final String PRODUCT_USER_ROLE = "Customer Intelligence: Usage";
    public static final String STUDIO_PROD_ID = null;
    public static final String PRODUCT_STUDIO_NAME_WITHOUT_RELEASE = "Customer Intelligence Studio";
    public static final String PRODUCT_OPENUI_NAME_WITH_RELEASE = "Customer Intelligence App 6.6";
    public static final String PRODUCT_STUDIO_NAME_WITH_RELEASE = "Customer Intelligence Studio 6.6";
    public static final String CORE_PROD_ID = null;
    public static final String PRODUCT_CORE_NAME = "Customer Intelligence Core";
    public static final String PRODUCT_NAME = "Customer Intelligence";
    public static final String PRODUCT_RELEASE= "6.6";
    public static final String DEFAULT_APP_CONFIG = "CI";
    public static final String PRODUCT_REPORTING_NAME = "Cust Intel Report Mid-Tier";
    public static final String PRODUCT_REPORTING_NAME_WITH_RELEASE = "Cust Intel Report Mid-Tier 6.6";
    public static final String VA_SOFTWARE_COMP = "Visual Analytics";
    public static final String VA_SERVICES_SOFTWARE_COMP = "Visual Analytics Services";
    public static final String VA_VIEWER_SOFTWARE_COMP = "Visual Analytics Viewer";

    public static final String SP_DIR = "/System/Applications/SAS Customer Intelligence/Customer Intelligence Common/Application SAS Code";

    public static final String REPORTING_VA_FILTER_NAME_PREFIX = "bi";

    public static final String REPORTING_CDM_BC_COLUMN_NAME = "business_context_nm";

    public static final String DECISION_SERVICES_APPLICATION_NAME = "Decision Services";

    public static final String DECISION_SERVICES_DESIGN_SERVER_APPLICATION_NAME = "Decision Services Design";

    public static final String DECISION_SERVICES_ADMIN_APPLICATION_NAME = "Decision Services Admin";

    public static final String DECISION_SERVICES_PRODUCT_NAME = "SAS Decision Services";

    public static final String DECISION_SERVICES_MONITOR_NAME = "Decision Services Monitor";

    /**
     * System property key read by getStoredProcessPaths.
     */
    public static final String SP_STORED_PROCESS_PATH = "sas.ci.storedProcessPath";
    public static final String SP_JMS_RETRY_COUNT = "sas.ci.jms.retrycount";
    public static final String DISABLE_DIGITAL_MARKETING_INTEGRATION = "sas.ci.disable.digital.marketing.integration";

    /**
     * A null defaultPath falls back to SP_DIR. When StringUtil.isEmpty reports the property empty,
     * only the default is returned.
     */
    public static String[] getStoredProcessPaths(String defaultPath){
        if(null == defaultPath){
            defaultPath = SP_DIR;
        }
        String path = System.getProperty(SP_STORED_PROCESS_PATH);
        if(StringUtil.isEmpty(path)){
            return new String[]{defaultPath};
        }else{
            // The -1 limit keeps trailing empty entries, and each empty entry becomes defaultPath;
            // for example, "a,,b," gives a, default, b, default. Entries are not trimmed, so " "
            // stays a single space.
            String[] pArray =  path.split(",", -1);
            for(int i=0; i<pArray.length; i++){
                if(pArray[i].isEmpty()){
                    pArray[i] = defaultPath;
                }
            }
            return pArray;
        }
    }

    /**
     * Integer.getInteger decodes the named system property, accepting forms such as 0x10, and
     * returns null when the property is absent or not a valid integer.
     */
    public static Integer getInteger(String propName){
        return Integer.getInteger(propName);
    }


    /**
     * Falls back to defaultValue whenever the one-argument lookup returns null.
     */
    public static int getInteger(String propName, int defaultValue){
        Integer i = getInteger(propName);
        if(null == i){
            return defaultValue;
        }
        return  i;
    }
}
