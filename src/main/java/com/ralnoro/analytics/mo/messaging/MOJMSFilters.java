package com.ralnoro.analytics.mo.messaging;

/**
 * Filters for JMS messages. The following constants define JMS filters for various events.
 * <p>
 * Use <code>{@link MOJMSMessenger}</code> for subscribing to a JMS listeners with these filters.
 * <p>
 * 
 * @see MOJMSMessenger
 */
public interface MOJMSFilters
{

    /**
     * Upload complete filter.
     */
    String uploadCompleteJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.UPLOAD_COMPLETE.name()              + "')";

    /**
     * Optimization complete filter.
     */
    String optimizationCompleteJMSFilter     = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.OPTIMIZATION_COMPLETE.name()         + "')";

    /**
     * Optimization cancelled complete filter.
     */
    String optimizationCancelCompleteJMSFilter     = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.OPTIMIZATION_CANCEL_COMPLETE.name()         + "')";
    
    /**
     * Optimize Cancel filter.
     */
    String optimizeCancelJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.OPTIMIZE_CANCEL.name()                + "')";

    /** 
     * Export to LASR cancel filter.
     */
    String exportToLasrCancelJMSFilter  = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.EXPORT_TO_LASR_CANCEL.name()         + "')";

    /** 
     * Job running filter.
     */
    String jobRunningJMSFilter          = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.JOB_RUNNING.name()                     + "')";

    /** 
     * Export complete filter.
     */
    String exportCompleteJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.EXPORT_COMPLETE.name()                 + "')";

    /**
     * Export cancel filter.
     */
    String exportCancelJMSFilter        = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.EXPORT_CANCEL.name()                  + "')";

    /**
     * Scenario delete filter.
     */
    String scenarioDeleteJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.SCENARIO_DELETE.name()                 + "')";
    
    /**
     * Scenario create filter.
     */
    String scenarioCreateJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE.name()                 + "')";
    
    /**
     * Input Data delete filter.
     */
    String inputDataDeleteJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.INPUTDATA_DELETE.name()                 + "')";

    /** 
     * Input Data create filter.
     */
    String inputDataCreateJMSFilter      = "(CIApplicationID='MOApplicationID') AND (EVENT_TYPE = '" + MOJMSMessenger.EVENT_TYPE.INPUTDATA_CREATE.name()                 + "')";

    /** 
     * Cleanup Admin Logout filter.
     */
    String cleanupAdminLogoutJMSFilter  = "(CIApplicationID='CIApplicationID') AND (CIMsgType = 'CleanupAdminLogoutMessage')";

}
